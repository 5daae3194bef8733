/*
 * Runnable that restarts the typewriter sequence on the banner it holds, from charIndex 0 and with
 * the spinner and result image hidden.
 */
package app.banner;

public final class AiFillBannerRunner implements Runnable {

    public final AiFillBanner banner;

    public AiFillBannerRunner(AiFillBanner banner) {
        this.banner = banner;
    }

    @Override
    public final void run() {
        banner.startTypewriter();
    }
}
