/*
 * Builds a 225-line table of verdicts for ordered pairs of element-and-state keys, then answers a
 * query for two element descriptions with the verdict and one randomly chosen phrase. The
 * constructor fills the table, and LuanTotXauTheoMenh turns each input into a key and searches the
 * table for the matching line. The verdict depends only on how far apart the two elements sit in
 * the generating order.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import java.util.Random;

/**
 * Holds a lookup table of good and bad luck phrases and picks a random phrase
 * that matches the two elements of a pair.
 */
public class LuanTotXau {
    /**
     * Entries 0 to 224 are filled by KhoiTaoCanChiHanh; the last slot stays null, so searches must
     * stop before index 225.
     */
    final String[] arrLuanTotXau = new String[226];
    final int isTest;

    /**
     * The table is filled here, so every lookup sees a complete set of lines.
     */
    public LuanTotXau() {
        isTest = 0;
        this.KhoiTaoCanChiHanh();
    }

    public String LuanTotXauTheoMenh(String Menh1, String Menh2) {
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
        // "THM" also contains "HM", so the else keeps Thủy Mộ from also getting the Hỏa suffix.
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
        chuoicheck = chuanMenh1 + ">" + chuanMenh2;
        for (index = 0; index < 225; index++) {
            if (arrLuanTotXau[index].indexOf(chuoicheck) == 0) {
                // The value is 1, 2 or 3, with 1 chosen half the time because 0 is mapped to it.
                intRandom = new Random().nextInt(4);
                if (intRandom == 0) {
                    intRandom = 1;
                }
                if (intRandom == 4) {
                    intRandom = 3;
                }
                // Part 0 of the split is "key1>key2:Verdict:", and the replace below removes the
                // key prefix.
                ketQua = (arrLuanTotXau[index].trim()).split("#")[0].trim() + " " + (arrLuanTotXau[index].trim()).split("#")[intRandom];
                ketQua = ketQua.replace(chuoicheck + ":", "").replace(chuoicheck, "");
                ketQua = ketQua.trim();
                return ketQua;
            }
        }
        return arrLuanTotXau[0];
    }

    /**
     * Fills entries 0 to 224 with one line per ordered pair of the 15 keys built by
     * LuanTotXauTheoMenh, in the form "first>second:Verdict:#phrase#phrase#phrase". Elements are
     * listed in generating order (Kim, Thủy, Mộc, Hỏa, Thổ), so element i generates i + 1 and
     * overcomes i + 2 (mod 5). Index 225 stays null.
     */
    private void KhoiTaoCanChiHanh() {
        String[] hanh = {"K", "TH", "M", "H", "T"};
        // Suffix that LuanTotXauTheoMenh appends to the "Mộ" key of each element.
        String[] duoiMo = {"-MS", "-HS", "-TS", "-KS", "-THS"};
        String[] trangThai = {"S", "V", "M"};
        // Indexed by (second - first) mod 5.
        String[] ketLuan = {
                "Tốt:#cùng hành tương hòa, công việc suôn sẻ#bình an thuận hòa, có thể tiến hành việc#hợp khí cùng hành, mưu sự dễ thành",
                "Bình thường:#sinh xuất nên hao tổn đôi chút, cần giữ sức#không tốt không xấu, làm việc vừa phải#hao tâm tốn lực, nên cân nhắc kỹ",
                "Xấu:#khắc xuất, mưu sự vất vả khó thành#dễ gặp trở ngại, nên thận trọng#công sức bỏ ra nhiều mà thu về ít",
                "Rất Xấu:#bị khắc nhập, nên tránh việc quan trọng#dễ gặp tai ương, hao tài tốn của#mọi việc trắc trở, nên hoãn lại",
                "Rất Tốt:#được tương sinh, mọi việc hanh thông#quý nhân phù trợ, làm gì cũng thuận lợi#tài lộc dồi dào, nên khởi sự việc lớn"
        };
        String[] khoa = new String[15];
        int[] hanhCuaKhoa = new int[15];
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 3; j++) {
                // For example, i = 0 and j = 2 gives "KM-MS", the same key the lookup builds for
                // "Kim Mộ".
                khoa[i * 3 + j] = hanh[i] + trangThai[j] + (j == 2 ? duoiMo[i] : "");
                hanhCuaKhoa[i * 3 + j] = i;
            }
        }
        int index = 0;
        for (int a = 0; a < 15; a++) {
            for (int b = 0; b < 15; b++) {
                // Adding 5 keeps the value non-negative. For Kim against Hỏa, (3 - 0 + 5) % 5 = 3
                // gives "Rất Xấu".
                int lech = (hanhCuaKhoa[b] - hanhCuaKhoa[a] + 5) % 5;
                // The index equals a * 15 + b, so all 225 pairs fill slots 0 to 224 in order.
                arrLuanTotXau[index++] = khoa[a] + ">" + khoa[b] + ":" + ketLuan[lech];
            }
        }
    }

}
