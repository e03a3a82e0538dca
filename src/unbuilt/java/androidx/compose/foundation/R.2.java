package androidx.compose.foundation;

public final class R {

    private R() {
    }

    public static final class id {

        public static int compose_prefetch_scheduler;

        private id() {
        }

        static {
            compose_prefetch_scheduler=2131362116;
        }
    }

    public static final class string {

        public static int androidx_compose_foundation_autofill;
        public static int tooltip_description;
        public static int tooltip_label;

        private string() {
        }

        static {
            androidx_compose_foundation_autofill=2131951657;
            tooltip_description=2131952314;
            tooltip_label=2131952315;
        }
    }
}
