/*
 * Contract for positioning numbered hidden images: each image index has an on-screen, an
 * off-screen and a finishing x/y position.
 */
package au.com.veltelor.android.playtime.ui.game.memory.configuration;

public interface HiddenImageLayoutConfigurator
{
    int getXForImage( int imageIndex );
    int getYForImage( int imageIndex );
    
    int getOffscreenXForImage( int imageIndex );
    int getOffscreenYForImage( int imageIndex );
    
    int getFinishingXForImage( int imageIndex );
    int getFinishingYForImage( int imageIndex );
}
