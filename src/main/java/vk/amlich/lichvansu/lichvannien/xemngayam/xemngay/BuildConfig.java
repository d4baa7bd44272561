package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
