package com.pribetix.darbukafree;

public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int rotation=0x7f040001;
        public static final int scale=0x7f040002;
        public static final int strech=0x7f040003;
    }
    public static final class array {
        public static final int beatsArray=0x7f070000;
        public static final int beatsValues=0x7f070001;
        public static final int dumsArray=0x7f070006;
        public static final int dumsValues=0x7f070007;
        public static final int effectsArray=0x7f070004;
        public static final int effectsValues=0x7f070005;
        public static final int kitsArray=0x7f070008;
        public static final int kitsValues=0x7f070009;
        public static final int vocalsArray=0x7f070002;
        public static final int vocalsValues=0x7f070003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrows_back_forward=0x7f020000;
        public static final int bg2try=0x7f020001;
        public static final int buy_icon=0x7f020002;
        public static final int dar3=0x7f020003;
        public static final int dar6=0x7f020004;
        public static final int dar6mini=0x7f020005;
        public static final int dar6mini_exp=0x7f020006;
        public static final int darbuka1=0x7f020007;
        public static final int help=0x7f020008;
        public static final int help_icon=0x7f020009;
        public static final int ic_action_search=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int info_icon=0x7f02000c;
        public static final int logo=0x7f02000d;
        public static final int options_icon=0x7f02000e;
        public static final int rate_icon=0x7f02000f;
        public static final int setting_icon=0x7f020010;
    }
    public static final class id {
        public static final int Button01=0x7f0b0003;
        public static final int ImageButton01=0x7f0b000c;
        public static final int ImageButton02=0x7f0b000d;
        public static final int ImageView01=0x7f0b0000;
        public static final int LinearLayout1=0x7f0b0005;
        public static final int ScrollView01=0x7f0b0001;
        public static final int buyFull=0x7f0b0011;
        public static final int imageButton1=0x7f0b000b;
        public static final int imageView1=0x7f0b0009;
        public static final int imageView2=0x7f0b0006;
        public static final int inst0=0x7f0b0002;
        public static final int instructions=0x7f0b0010;
        public static final int ivArrows=0x7f0b000a;
        public static final int ivDarbuka=0x7f0b0007;
        public static final int menu_settings=0x7f0b000e;
        public static final int rateus=0x7f0b0012;
        public static final int settings=0x7f0b000f;
        public static final int tvSound=0x7f0b0008;
        public static final int tvVersion=0x7f0b0004;
    }
    public static final class layout {
        public static final int custom_dialog=0x7f030000;
        public static final int main=0x7f030001;
        public static final int mainweight=0x7f030002;
        public static final int mainxl1=0x7f030003;
        public static final int settings=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
        public static final int menu=0x7f0a0001;
    }
    public static final class raw {
        public static final int dum1=0x7f060000;
        public static final int el=0x7f060001;
        public static final int ka1=0x7f060002;
        public static final int ka_mid=0x7f060003;
        public static final int kululu2=0x7f060004;
        public static final int maksum100_special_dum=0x7f060005;
        public static final int maksum120_bakcground_loop=0x7f060006;
        public static final int maksum25_dum=0x7f060007;
        public static final int maksum25_dum_vol=0x7f060008;
        public static final int maksum25_ka=0x7f060009;
        public static final int maksum25_ta=0x7f06000a;
        public static final int maksum25_tek=0x7f06000b;
        public static final int newloop4=0x7f06000c;
        public static final int newloop6=0x7f06000d;
        public static final int rrrrr=0x7f06000e;
        public static final int tek=0x7f06000f;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080001;
        public static final int menu_settings=0x7f080002;
        public static final int title_activity_darbuka=0x7f080003;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
