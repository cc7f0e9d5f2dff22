package androidx.compose.foundation;

public final class R {

    private R() {
    }

    public static final class id {

        public static int compose_prefetch_scheduler = 2131427694;

        private id() {
        }
    }

    public static final class string {

        public static int autofill = 2131952150;

        public static int tooltip_description = 2131953892;

        public static int tooltip_label = 2131953893;

        private string() {
        }
    }
}
