package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import java.util.Random;

/**
 * Holds a lookup table of good and bad luck phrases and picks a random phrase
 * that matches the two elements of a pair.
 */
public class LuanTotXau {
    final String[] arrLuanTotXau = new String[226];
    final int isTest;

    public LuanTotXau() {
        isTest = 0;
        this.KhoiTaoCanChiHanh();
    }

    public String LuanTotXauTheoMenh(String Menh1, String Menh2) {
        // Mộc must be replaced before Mộ, or Mộc would become "Mc". Spaces are removed last, so
        // "Kim Mộ" becomes "KM".
        String chuanMenh1 = Menh1.replace("Kim", "K").replace("Mộc", "M").replace("Thủy", "TH")
                .replace("Hỏa", "H").replace("Thổ", "T").replace("Sinh", "S").replace("Vượng", "V")
                .replace("Mộ", "M").replace(" ", "");
        String chuanMenh2 = Menh2.replace("Kim", "K").replace("Mộc", "M").replace("Thủy", "TH")
                .replace("Hỏa", "H").replace("Thổ", "T").replace("Sinh", "S").replace("Vượng", "V")
                .replace("Mộ", "M").replace(" ", "");
        String chuoicheck = "";
        String ketQua = "";
        int index;
        int intRandom;

        if (chuanMenh1.contains("KM")) {
            chuanMenh1 = chuanMenh1 + "-" + "MS";
        }
        if (chuanMenh1.contains("MM")) {
            chuanMenh1 = chuanMenh1 + "-" + "TS";
        }
        // THM is checked first because it also contains HM. The else keeps Thủy Mộ from getting KS
        // as well.
        if (chuanMenh1.contains("THM")) {
            chuanMenh1 = chuanMenh1 + "-" + "HS";
        } else if (chuanMenh1.contains("HM")) {
            chuanMenh1 = chuanMenh1 + "-" + "KS";
        }

        if (chuanMenh1.contains("TM")) {
            chuanMenh1 = chuanMenh1 + "-" + "THS";
        }
        if (chuanMenh2.contains("KM")) {
            chuanMenh2 = chuanMenh2 + "-" + "MS";
        }
        if (chuanMenh2.contains("MM")) {
            chuanMenh2 = chuanMenh2 + "-" + "TS";
        }
        if (chuanMenh2.contains("THM")) {
            chuanMenh2 = chuanMenh2 + "-" + "HS";
        } else if (chuanMenh2.contains("HM")) {
            chuanMenh2 = chuanMenh2 + "-" + "KS";
        }
        if (chuanMenh2.contains("TM")) {
            chuanMenh2 = chuanMenh2 + "-" + "THS";
        }
        // The key has the form "first>second" and must match the start of a table entry.
        chuoicheck = chuanMenh1 + ">" + chuanMenh2;
        // The first entry that starts with the key wins. Index 225 is never scanned.
        for (index = 0; index < 225; index++) {
            if (arrLuanTotXau[index].indexOf(chuoicheck) == 0) {
                // A draw of 0 is raised to 1, so one of '#'-segments 1 to 3 follows segment 0.
                // Segment 1 gets two of the four draws.
                intRandom = new Random().nextInt(4);
                if (intRandom == 0) {
                    intRandom = 1;
                }
                if (intRandom == 4) {
                    intRandom = 3;
                }
                ketQua = (arrLuanTotXau[index].trim()).split("#")[0].trim() + " " + (arrLuanTotXau[index].trim()).split("#")[intRandom];
                ketQua = ketQua.replace(chuoicheck + ":", "").replace(chuoicheck, "");
                ketQua = ketQua.trim();
                return ketQua;
            }
        }
        // With no match, entry 0 is returned as it is, without the key stripped.
        return arrLuanTotXau[0];
    }

}
