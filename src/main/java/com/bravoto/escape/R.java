package com.bravoto.escape;

public final class R {
    private R() {}
    public static final class color {
        private color() {}

        public static int black = 0x7f050021;
        public static int white = 0x7f050306;
    }
    public static final class drawable {
        private drawable() {}

        public static int back_btn = 0x7f07007a;
        public static int btn_help_title = 0x7f07007f;
        public static int btn_x = 0x7f070084;
        public static int btn_y = 0x7f070085;
        public static int c_action_new = 0x7f070086;
        public static int c_blue = 0x7f070087;
        public static int c_field = 0x7f070088;
        public static int c_info = 0x7f070089;
        public static int c_inside_new = 0x7f07008a;
        public static int c_lev_new = 0x7f07008b;
        public static int c_off = 0x7f07008c;
        public static int c_play_new = 0x7f07008d;
        public static int c_red = 0x7f07008e;
        public static int c_yellow = 0x7f07008f;
        public static int cube = 0x7f070090;
        public static int dialog_frame = 0x7f070096;
        public static int game = 0x7f070097;
        public static int game_3 = 0x7f070098;
        public static int groups = 0x7f070099;
        public static int hard_0_50 = 0x7f07009a;
        public static int hard_1_50 = 0x7f07009b;
        public static int hard_2_50 = 0x7f07009c;
        public static int hard_3_50 = 0x7f07009d;
        public static int hard_4_50 = 0x7f07009e;
        public static int hard_5_50 = 0x7f07009f;
        public static int how_to_0 = 0x7f0700a0;
        public static int how_to_1 = 0x7f0700a1;
        public static int how_to_10 = 0x7f0700a2;
        public static int how_to_3 = 0x7f0700a3;
        public static int how_to_4 = 0x7f0700a4;
        public static int how_to_5 = 0x7f0700a5;
        public static int how_to_6 = 0x7f0700a6;
        public static int how_to_7 = 0x7f0700a7;
        public static int how_to_8 = 0x7f0700a8;
        public static int how_to_9 = 0x7f0700a9;
        public static int how_to_play = 0x7f0700aa;
        public static int ic_action_name = 0x7f0700ab;
        public static int ic_launcher_background = 0x7f0700b6;
        public static int ic_launcher_foreground = 0x7f0700b7;
        public static int info_1 = 0x7f0700c1;
        public static int info_2 = 0x7f0700c2;
        public static int info_3 = 0x7f0700c3;
        public static int info_4 = 0x7f0700c4;
        public static int info_5 = 0x7f0700c5;
        public static int info_6 = 0x7f0700c6;
        public static int instr = 0x7f0700c7;
        public static int instr_1001_0 = 0x7f0700c8;
        public static int instr_1001_1 = 0x7f0700c9;
        public static int instr_1001_2 = 0x7f0700ca;
        public static int instr_1001_3 = 0x7f0700cb;
        public static int instr_1455_0 = 0x7f0700cc;
        public static int instr_1700_0 = 0x7f0700cd;
        public static int instr_3107_0 = 0x7f0700ce;
        public static int instr_500_0 = 0x7f0700cf;
        public static int instr_5801_0 = 0x7f0700d0;
        public static int instr_5801_1 = 0x7f0700d1;
        public static int instr_5801_2 = 0x7f0700d2;
        public static int instr_6801_0 = 0x7f0700d3;
        public static int instr_7001_0 = 0x7f0700d4;
        public static int instr_7201_0 = 0x7f0700d5;
        public static int king = 0x7f0700d6;
        public static int move_p = 0x7f0700ec;
        public static int next = 0x7f070113;
        public static int order = 0x7f070121;
        public static int order_1 = 0x7f070122;
        public static int order_2 = 0x7f070123;
        public static int question = 0x7f070124;
        public static int rep_btn = 0x7f070125;
        public static int ret_btn = 0x7f070126;
        public static int rot_all = 0x7f070127;
        public static int stone_0 = 0x7f070128;
        public static int stone_1 = 0x7f070129;
        public static int stone_10 = 0x7f07012a;
        public static int stone_11 = 0x7f07012b;
        public static int stone_2 = 0x7f07012c;
        public static int stone_3 = 0x7f07012d;
        public static int stone_4 = 0x7f07012e;
        public static int stone_5 = 0x7f07012f;
        public static int stone_6 = 0x7f070130;
        public static int stone_7 = 0x7f070131;
        public static int stone_8 = 0x7f070132;
        public static int stone_9 = 0x7f070133;
        public static int swap_btn = 0x7f070134;
        public static int t_2837_13 = 0x7f070135;
        public static int t_2837_19 = 0x7f070136;
        public static int t_7874 = 0x7f070137;
        public static int t_875_10 = 0x7f070138;
        public static int t_875_4 = 0x7f070139;
        public static int t_875_5 = 0x7f07013a;
        public static int t_875_6 = 0x7f07013b;
        public static int t_875_8 = 0x7f07013c;
        public static int tasks_1 = 0x7f07013d;
        public static int tasks_2 = 0x7f07013e;
        public static int tasks_3 = 0x7f07013f;
        public static int tasks_4 = 0x7f070140;
        public static int tasks_5 = 0x7f070141;
        public static int tasks_6 = 0x7f070142;
        public static int tasks_7 = 0x7f070143;
        public static int tasks_8 = 0x7f070144;
        public static int tasks_9 = 0x7f070145;
        public static int test_1 = 0x7f070146;
        public static int two_stones = 0x7f07014a;
        public static int two_stones_blue = 0x7f07014b;
        public static int ye_0 = 0x7f07014c;
        public static int ye_1 = 0x7f07014d;
    }
    public static final class id {
        private id() {}

        public static int back_btn = 0x7f080059;
        public static int bn = 0x7f080061;
        public static int btn_1_1 = 0x7f080067;
        public static int btn_1_2 = 0x7f080068;
        public static int btn_2_1 = 0x7f080069;
        public static int btn_2_2 = 0x7f08006a;
        public static int btn_3_1 = 0x7f08006b;
        public static int btn_3_2 = 0x7f08006c;
        public static int btn_4_1 = 0x7f08006d;
        public static int btn_4_2 = 0x7f08006e;
        public static int btn_help_image = 0x7f08006f;
        public static int btn_help_text = 0x7f080070;
        public static int email = 0x7f0800bd;
        public static int email1 = 0x7f0800be;
        public static int hard_1 = 0x7f0800e1;
        public static int hard_2 = 0x7f0800e2;
        public static int hard_3 = 0x7f0800e3;
        public static int hard_4 = 0x7f0800e4;
        public static int hard_5 = 0x7f0800e5;
        public static int hard_6 = 0x7f0800e6;
        public static int hard_gallery = 0x7f0800e7;
        public static int help_btn = 0x7f0800e9;
        public static int hor_scroll = 0x7f0800ef;
        public static int imageDialog = 0x7f0800f8;
        public static int instr_btn = 0x7f0800fd;
        public static int instr_image = 0x7f0800fe;
        public static int instr_text = 0x7f0800ff;
        public static int king_btn = 0x7f080106;
        public static int linearLayout1 = 0x7f08010f;
        public static int main = 0x7f080113;
        public static int name = 0x7f08014f;
        public static int name1 = 0x7f080150;
        public static int next_btn = 0x7f08015b;
        public static int side_btn = 0x7f0801b1;
        public static int stone_0 = 0x7f0801cd;
        public static int stone_1 = 0x7f0801ce;
        public static int stone_10 = 0x7f0801cf;
        public static int stone_11 = 0x7f0801d0;
        public static int stone_2 = 0x7f0801d1;
        public static int stone_3 = 0x7f0801d2;
        public static int stone_4 = 0x7f0801d3;
        public static int stone_5 = 0x7f0801d4;
        public static int stone_6 = 0x7f0801d5;
        public static int stone_7 = 0x7f0801d6;
        public static int stone_8 = 0x7f0801d7;
        public static int stone_9 = 0x7f0801d8;
        public static int stone_gallery = 0x7f0801d9;
        public static int tableLayout1 = 0x7f0801e0;
        public static int tableRow1 = 0x7f0801e1;
        public static int tableRow2 = 0x7f0801e2;
        public static int tableRow3 = 0x7f0801e3;
        public static int tableRow4 = 0x7f0801e4;
        public static int textDialog = 0x7f0801f4;
        public static int textView1 = 0x7f0801fa;
        public static int two_btn = 0x7f080217;
    }
    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f0b001c;
        public static int btn_help_dialog = 0x7f0b001d;
        public static int dialog_frame = 0x7f0b002e;
        public static int hard_dialog = 0x7f0b002f;
        public static int how_to_dialog = 0x7f0b0030;
        public static int instructions_dialog = 0x7f0b0033;
        public static int options_dialog = 0x7f0b006d;
        public static int server_dialog = 0x7f0b0071;
        public static int stats_dialog = 0x7f0b0072;
        public static int stone_dialog = 0x7f0b0073;
    }
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;
    }
    public static final class raw {
        private raw() {}

        public static int error = 0x7f0f0000;
        public static int escape_solutions = 0x7f0f0001;
        public static int escape_variants = 0x7f0f0002;
        public static int game_data = 0x7f0f0003;
        public static int game_data_1 = 0x7f0f0004;
        public static int game_data_new_handy = 0x7f0f0005;
        public static int game_sols = 0x7f0f0006;
        public static int game_variants = 0x7f0f0007;
        public static int hard_list = 0x7f0f0008;
        public static int norm_list = 0x7f0f0009;
        public static int rotate = 0x7f0f000a;
        public static int shuffled_tasks = 0x7f0f000b;
        public static int side_vars = 0x7f0f000c;
        public static int solutions_new = 0x7f0f000d;
        public static int success = 0x7f0f000e;
        public static int tasks = 0x7f0f000f;
        public static int tasks_1_2 = 0x7f0f0010;
        public static int tasks_1_3 = 0x7f0f0011;
        public static int tasks_1_5 = 0x7f0f0012;
        public static int tasks_1_6 = 0x7f0f0013;
        public static int tasks_2_3 = 0x7f0f0014;
        public static int tasks_2_5 = 0x7f0f0015;
        public static int tasks_2_6 = 0x7f0f0016;
        public static int tasks_3_5 = 0x7f0f0017;
        public static int tasks_4_11 = 0x7f0f0018;
        public static int tasks_4_5 = 0x7f0f0019;
        public static int tasks_4_6 = 0x7f0f001a;
        public static int tasks_4_7 = 0x7f0f001b;
        public static int tasks_4_8 = 0x7f0f001c;
        public static int tasks_4_9 = 0x7f0f001d;
        public static int tasks_5_11 = 0x7f0f001e;
        public static int tasks_5_6 = 0x7f0f001f;
        public static int tasks_5_7 = 0x7f0f0020;
        public static int tasks_5_8 = 0x7f0f0021;
        public static int tasks_5_9 = 0x7f0f0022;
        public static int tasks_6_10 = 0x7f0f0023;
        public static int tasks_6_8 = 0x7f0f0024;
        public static int tasks_6_9 = 0x7f0f0025;
        public static int triple_4_variants = 0x7f0f0026;
    }
    public static final class string {
        private string() {}

        public static int app_name = 0x7f10001c;
        public static int dlg_title = 0x7f10002f;
        public static int label_1_1 = 0x7f100038;
        public static int label_1_2 = 0x7f100039;
        public static int label_2_1 = 0x7f10003a;
        public static int label_2_2 = 0x7f10003b;
        public static int label_3_1 = 0x7f10003c;
        public static int label_3_2 = 0x7f10003d;
        public static int label_4_1 = 0x7f10003e;
        public static int label_4_2 = 0x7f10003f;
        public static int main_title = 0x7f100050;
    }
    public static final class style {
        private style() {}

        public static int Base_Theme_Escape = 0x7f110059;
        public static int Theme_Escape = 0x7f110228;
    }
    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;
    }
}
