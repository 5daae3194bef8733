package app.banner;

/**
 * Wraps startTypewriter as a Runnable so it can be posted to a Handler or a View.
 */
public final class AiFillBannerRunner implements Runnable {

    public final AiFillBanner aifillBanner;

    public AiFillBannerRunner(AiFillBanner aifillBanner) {
        this.aifillBanner = aifillBanner;
    }

    @Override
    public final void run() {
        aifillBanner.startTypewriter();
    }
}
