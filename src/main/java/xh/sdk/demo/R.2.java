package xh.sdk.demo;

public final class R {

    private R() {
    }

    public static final class id {
        public static int bind_email_btn = 2131362696;
        public static int create_btn = 2131362697;
        public static int event_submit = 2131362698;
        public static int event_test = 2131362699;
        public static int event_value = 2131362700;
        public static int exit_btn = 2131362701;
        public static int google_pays_core_btn = 2131362702;
        public static int login_btn = 2131362703;
        public static int logout_btn = 2131362704;
        public static int pay_btn = 2131362705;
        public static int share_et = 2131362706;
        public static int share_facebook_btn = 2131362707;
        public static int share_twitter_btn = 2131362708;
        public static int show_bind_btn = 2131362709;
        public static int upgrade_btn = 2131362710;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131558627;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689473;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131886167;
        public static int default_web_client_id = 2131886590;
        public static int facebook_app_id = 2131886274;
        public static int facebook_client_token = 2131886276;
        public static int gcm_defaultSenderId = 2131886591;
        public static int google_api_key = 2131886592;
        public static int google_app_id = 2131886593;
        public static int google_crash_reporting_api_key = 2131886594;
        public static int google_storage_bucket = 2131886595;
        public static int project_id = 2131886596;
        public static int server_client_id = 2131886455;

        private string() {
        }
    }
}
