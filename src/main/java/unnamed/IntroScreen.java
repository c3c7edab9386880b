/*
 * Draws a three-tab info screen over the menu background: intro text, a scrolling tutorial image,
 * and about text. Key and pointer handlers only change tab and scrollSpeed, and drawScreen applies
 * the speed every frame. A held speed therefore keeps moving the content until a limit is reached.
 * scrollY is shared by all tabs and is reset when a key changes tab. Leaving the screen restores
 * Settings.state from Settings.returnState and drops the tutorial image.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.ixsara.core.Settings;
import org.ixsara.fjump.MainMenu;

public final class IntroScreen {
  /**
   * Active tab: 0 is intro text, 1 is the tutorial image, 2 is about text. The screen opens on the
   * tutorial.
   */
  private int tab = 1;

  private int itemCount = 0;

  private int scrollY = 0;

  /**
   * Pixels applied to scrollY each frame. Negative moves content down toward scrollY 0, positive
   * moves it up toward its limit, and zero stops it.
   */
  private int scrollSpeed = 0;

  private Image tutorialImage = null;

  private static String[] introText;

  private static String[] aboutText;

  /**
   * Visible height used for the upward limit: scrolling stops once scrollY reaches scrollLimit
   * minus the content height.
   */
  private int scrollLimit=160;
  
  public IntroScreen() {
    introText=TrigTables.loadLines("/config/intro.txt");
    TrigTables.loadLines("/config/control.txt");
    aboutText=TrigTables.loadLines("/config/about.txt");
  }
  
  public final void drawScreen(Graphics g) {
    MainMenu.drawBackground(g);
    
    // All three labels are drawn first in plain colours. Anchors 20, 17 and 24 are TOP with LEFT,
    // HCENTER and RIGHT, which puts them at left, centre and right.
    TrigTables.drawOutlinedText("Giới thiệu", 10, 3, 20, 0xFFFFFF, 0x000000, g);

    TrigTables.drawOutlinedText("Cách chơi", Settings.screenWidth / 2, 3, 17, 0xFFFFFF, 0x000000, g);

    TrigTables.drawOutlinedText("Nguồn", Settings.screenWidth - 10, 3, 24, 0xFFFFFF, 0x000000, g);

    if (tab == 0) {
      // The active tab's label is drawn again with 0xFF as its second colour to mark it.
      TrigTables.drawOutlinedText("Giới thiệu", 10, 3, 20, 0xFFFFFF, 0xFF, g);
      drawTextList(g,introText,scrollSpeed);
    }
    else if (tab == 1) {
      g.setClip(0, 20, Settings.screenWidth, Settings.screenHeight - 40);
      // Loaded lazily on first view. If loading fails the field stays null, nothing is drawn, and
      // loading is tried again next frame.
      if (tutorialImage == null)
        try {
          tutorialImage = Image.createImage("/images/tutorial.png");
        }catch(IOException e){
        	e.printStackTrace();
        }
        
      if (tutorialImage != null) {
        if (scrollSpeed > 0) {
          // Example: a 400-pixel-tall image with limit 160 scrolls up until scrollY is at most
          // -240.
          if (scrollY > scrollLimit - tutorialImage.getHeight())
            scrollY -= scrollSpeed;
        }
        else if (scrollSpeed < 0) {
          if (scrollY < 0)
            scrollY -= scrollSpeed;
        }

        g.drawImage(tutorialImage, Settings.screenWidth / 2, 25 + scrollY, 17);
      }
      // Clip is restored to the full screen so the header and back label are not cut off.
      g.setClip(0, 0, Settings.screenWidth, Settings.screenHeight);
      TrigTables.drawOutlinedText("Cách chơi", Settings.screenWidth / 2, 3, 17, 0xFFFFFF, 0xFF, g);
    }
    else if (tab == 2) {
      TrigTables.drawOutlinedText("Nguồn", Settings.screenWidth - 10, 3, 24, 0xFFFFFF, 0xFF, g);
      drawTextList(g,aboutText,scrollSpeed);
    }

    // Anchor 40 is BOTTOM|RIGHT, so the label sits 3 pixels from the bottom-right corner, matching
    // the tap box in onPointer.
    TrigTables.drawOutlinedText("Trở lại", Settings.screenWidth - 3, Settings.screenHeight - 3, 40, 0xFFFFFF, 0xFF, g);
  }

  private void drawTextList(Graphics g, String[] list, int scrollSpeed) {
    itemCount = list.length;

    if (scrollSpeed > 0) {
      // Each line takes fontHeight+3 pixels. With 20 lines and fontHeight 12 the content is 300
      // high, so scrolling up stops at scrollY -140.
      if (scrollY > scrollLimit - (itemCount) * (Settings.fontHeight + 3))
        scrollY -= scrollSpeed;
    }
    else if (scrollSpeed < 0) {
      if (scrollY < 0)
        scrollY -= scrollSpeed;
    }

    // Clip keeps lines inside the band between the 20-pixel header and the bottom 20 pixels.
    g.setClip(0, 20, Settings.screenWidth, Settings.screenHeight - 40);
    for (int i = 0; i < itemCount; i++) {
      TrigTables.drawOutlinedText(list[i], Settings.screenWidth / 2, 20 + 5 + (Settings.fontHeight + 3) * i + scrollY, 17, 0xFFFFFF, 0x000000, g);
    }
    g.setClip(0, 0, Settings.screenWidth, Settings.screenHeight);
  }

  public final void onKey(int key) {
    switch (key) {
      case Canvas.KEY_NUM4:
      case -3:
        // Clamped at 0. Scroll is reset so the newly shown tab starts at its top.
        tab--;
        scrollSpeed = 0;
        if (tab < 0)
          tab = 0;
        scrollY = 0;
        break;

      case Canvas.KEY_NUM6:
      case -4:
        tab++;
        scrollSpeed = 0;
        if (tab > 2)
          tab = 2;
        scrollY = 0;
        break;

      case Canvas.KEY_NUM2:
      case -1:
        // Only sets the speed; drawing keeps applying it every frame until the top or bottom limit
        // is reached.
        scrollSpeed = -2;
        break;

      case Canvas.KEY_NUM8:
      case -2:
        scrollSpeed = 2;
        break;

      case -6:
      case -7:
        // Releases the tutorial image so it is loaded again on the next visit.
        tutorialImage = null;
        Settings.state = Settings.returnState;
        break;
    }
  }

  public final boolean onPointer(int px, int py) {
    // The header row is split into three equal tap zones, one per tab, each as tall as the font.
    int tabWidth = Settings.screenWidth / 3;
    int textHeight = Settings.font.getHeight();

    int backWidth = Settings.font.stringWidth("Trở lại");

    if (Bounds.contains(px, py, 0, 0, tabWidth, textHeight)) {
      tab = 0;
      scrollSpeed = 0;
    } 
    else if (Bounds.contains(px, py, tabWidth, 0, tabWidth, textHeight)) {
      tab = 1;
      scrollSpeed = 0;
    }
    else if (Bounds.contains(px, py, tabWidth << 1, 0, tabWidth, textHeight)) {
      tab = 2;
      scrollSpeed = 0;
    } 
    else if (Bounds.contains(px, py, tabWidth << 1, 0, tabWidth, textHeight)) {
      tab = 2;
      scrollSpeed = 0;
    } 
    else if (Bounds.contains(px, py, Settings.screenWidth - 3 - backWidth, Settings.screenHeight - 3 - textHeight, backWidth, textHeight)) {
      onKey(-6);
    } 
    else if (Bounds.contains(px, py, 0, 0, Settings.screenWidth, Settings.screenHeight / 2)) {
      onKey(Canvas.KEY_NUM4);
    } 
    else if (Bounds.contains(px, py, 0, Settings.screenHeight / 2, Settings.screenWidth, Settings.screenHeight / 2)) {
      onKey(Canvas.KEY_NUM6);
    }
    // Always reports false, whatever was hit.
    return false;
  }
}
