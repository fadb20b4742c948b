package com.solrerix;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int delete_selector=0x7f020001;
        public static final int file_normal=0x7f020002;
        public static final int file_pressed=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int icon5=0x7f020005;
        public static final int iconbg=0x7f020006;
        public static final int loginbg=0x7f020007;
        public static final int search_clear_normal=0x7f020008;
        public static final int search_clear_pressed=0x7f020009;
        public static final int set_normal=0x7f02000a;
        public static final int set_pressed=0x7f02000b;
        public static final int tabs_topline=0x7f02000c;
        public static final int transparent=0x7f02000d;
        public static final int usericon=0x7f02000e;
        public static final int warn_normal=0x7f02000f;
        public static final int warn_pressed=0x7f020010;
    }
    public static final class id {
        public static final int action_settings=0x7f080012;
        public static final int bottom_1=0x7f080011;
        public static final int btn_tab_bottom_file=0x7f080002;
        public static final int btn_tab_bottom_set=0x7f080006;
        public static final int btn_tab_bottom_warn=0x7f080004;
        public static final int id_tab_bottom_file=0x7f080001;
        public static final int id_tab_bottom_set=0x7f080005;
        public static final int id_tab_bottom_warn=0x7f080003;
        public static final int id_viewpager=0x7f08000f;
        public static final int imageView1=0x7f080007;
        public static final int login_bt=0x7f08000e;
        public static final int login_tv_password=0x7f08000d;
        public static final int login_tv_username=0x7f08000a;
        public static final int ly_main_tab_bottom=0x7f080000;
        public static final int psd_layout=0x7f08000b;
        public static final int textView2=0x7f080009;
        public static final int textView3=0x7f08000c;
        public static final int user_layout=0x7f080008;
        public static final int webView=0x7f080010;
    }
    public static final class layout {
        public static final int activity_bar_bottom=0x7f030000;
        public static final int activity_login=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_main1=0x7f030003;
        public static final int login_activity=0x7f030004;
        public static final int main_fragment=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int network_error=0x7f050005;
        public static final int user_login_error=0x7f050003;
        public static final int user_login_error_unknown=0x7f050004;
        public static final int user_login_success=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
