package androidx.compose.foundation;

public final class R {
    private R() {}

    public static final class id {
        public static int compose_prefetch_scheduler = 2131362117;

        private id() {}
    }

    public static final class string {
        public static int androidx_compose_foundation_autofill = 2131951656;
        public static int tooltip_description = 2131952313;
        public static int tooltip_label = 2131952314;

        private string() {}
    }
}
