package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.ixsara.core.GameCanvas;
import org.ixsara.fjump.Background;

public final class IntroScreen {
  private int tab = 1;

  private int itemCount = 0;

  private int scrollY = 0;

  private int scrollSpeed = 0;

  private Image tutorialImage = null;

  private static String[] introText;

  private static String[] aboutText;

  private int scrollLimit=160;
  
  public IntroScreen() {
    introText=TrigTables.loadLines("/config/intro.txt");
    TrigTables.loadLines("/config/control.txt");
    aboutText=TrigTables.loadLines("/config/about.txt");
  }
  
  public final void drawScreen(Graphics g) {
    Background.draw(g);
    
    TrigTables.drawOutlinedText("Giới thiệu", 10, 3, 20, 0xFFFFFF, 0x000000, g);

    TrigTables.drawOutlinedText("Cách chơi", GameCanvas.screenWidth / 2, 3, 17, 0xFFFFFF, 0x000000, g);

    TrigTables.drawOutlinedText("Nguồn", GameCanvas.screenWidth - 10, 3, 24, 0xFFFFFF, 0x000000, g);

    if (tab == 0) {
      TrigTables.drawOutlinedText("Giới thiệu", 10, 3, 20, 0xFFFFFF, 0xFF, g);
      drawTextList(g,introText,scrollSpeed);
    }
    else if (tab == 1) {
      g.setClip(0, 20, GameCanvas.screenWidth, GameCanvas.screenHeight - 40);
      if (tutorialImage == null)
        try {
          tutorialImage = Image.createImage("/images/tutorial.png");
        }catch(IOException e){
        	e.printStackTrace();
        }
        
      if (tutorialImage != null) {
        if (scrollSpeed > 0) {
          if (scrollY > scrollLimit - tutorialImage.getHeight())
            scrollY -= scrollSpeed;
        }
        else if (scrollSpeed < 0) {
          if (scrollY < 0)
            scrollY -= scrollSpeed;
        }

        g.drawImage(tutorialImage, GameCanvas.screenWidth / 2, 25 + scrollY, 17);
      }
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      TrigTables.drawOutlinedText("Cách chơi", GameCanvas.screenWidth / 2, 3, 17, 0xFFFFFF, 0xFF, g);
    }
    else if (tab == 2) {
      TrigTables.drawOutlinedText("Nguồn", GameCanvas.screenWidth - 10, 3, 24, 0xFFFFFF, 0xFF, g);
      drawTextList(g,aboutText,scrollSpeed);
    }

    TrigTables.drawOutlinedText("Trở lại", GameCanvas.screenWidth - 3, GameCanvas.screenHeight - 3, 40, 0xFFFFFF, 0xFF, g);
  }

  private void drawTextList(Graphics g, String[] list, int scrollSpeed) {
    itemCount = list.length;

    if (scrollSpeed > 0) {
      if (scrollY > scrollLimit - (itemCount) * (GameCanvas.fontHeight + 3))
        scrollY -= scrollSpeed;
    }
    else if (scrollSpeed < 0) {
      if (scrollY < 0)
        scrollY -= scrollSpeed;
    }

    g.setClip(0, 20, GameCanvas.screenWidth, GameCanvas.screenHeight - 40);
    for (int i = 0; i < itemCount; i++) {
      TrigTables.drawOutlinedText(list[i], GameCanvas.screenWidth / 2, 20 + 5 + (GameCanvas.fontHeight + 3) * i + scrollY, 17, 0xFFFFFF, 0x000000, g);
    }
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
  }

  public final void onKey(int key) {
    switch (key) {
      case Canvas.KEY_NUM4:
      case -3:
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
        scrollSpeed = -2;
        break;

      case Canvas.KEY_NUM8:
      case -2:
        scrollSpeed = 2;
        break;

      case -6:
      case -7:
        tutorialImage = null;
        GameCanvas.state = GameCanvas.returnState;
        break;
    }
  }

  public final boolean onPointer(int px, int py) {
    int tabWidth = GameCanvas.screenWidth / 3;
    int textHeight = GameCanvas.font.getHeight();

    int backWidth = GameCanvas.font.stringWidth("Trở lại");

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
    else if (Bounds.contains(px, py, GameCanvas.screenWidth - 3 - backWidth, GameCanvas.screenHeight - 3 - textHeight, backWidth, textHeight)) {
      onKey(-6);
    } 
    else if (Bounds.contains(px, py, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight / 2)) {
      onKey(Canvas.KEY_NUM4);
    } 
    else if (Bounds.contains(px, py, 0, GameCanvas.screenHeight / 2, GameCanvas.screenWidth, GameCanvas.screenHeight / 2)) {
      onKey(Canvas.KEY_NUM6);
    }
    return false;
  }
}
