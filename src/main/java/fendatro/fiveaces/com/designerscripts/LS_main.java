/*
 * Positions the views of one layout after the layout library has auto-scaled them, placing each
 * view relative to the screen size or to panel1's bounds. Views are looked up in vwas by name, so
 * a name missing from the map gives null and the call fails with a NullPointerException. Several
 * views are placed from img_slide's final bounds, so the img_slide lines must run before them.
 */
package fendatro.fiveaces.com.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_main {

public static void LS_general(BA ba, View parent, LayoutValues  LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vwas, int width, int height, float scale) throws Exception {
// The rate must be set before scaleAll runs, and the lines below read the sizes that scaling
// produced.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vwas);


// Both top buttons sit at 28% of the screen height and take one sixth of panel1's width and one
// ninth of its height. For example, height 2000 with panel1 at 600x900 gives top 560 and size
// 100x100.
vwas.get("bt_maintenance").vw.setTop((int)(height*0.28d));
vwas.get("bt_maintenance").vw.setLeft((int)(width*0.07d));
vwas.get("bt_maintenance").vw.setWidth((int)(vwas.get("panel1").vw.getWidth() / 6d));
vwas.get("bt_maintenance").vw.setHeight((int)(vwas.get("panel1").vw.getHeight() / 9d));


vwas.get("bt_permission").vw.setTop((int)(height*0.28d));
vwas.get("bt_permission").vw.setLeft((int)(width*0.27d));
vwas.get("bt_permission").vw.setWidth((int)(vwas.get("panel1").vw.getWidth() / 6d));
vwas.get("bt_permission").vw.setHeight((int)(vwas.get("panel1").vw.getHeight() / 9d));


vwas.get("img_slide").vw.setTop((int)(vwas.get("panel1").vw.getTop()));
vwas.get("img_slide").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()));
// Height is panel1's top plus half its height, so panel1 top 100 and height 800 make the slide 500
// high.
vwas.get("img_slide").vw.setHeight((int)(vwas.get("panel1").vw.getTop()+(vwas.get("panel1").vw.getHeight()/2)));


// Aligns the bar's right edge with panel1's right edge, and the next line aligns its bottom with
// img_slide's bottom.
vwas.get("anotherprogressbar1").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()+(vwas.get("panel1").vw.getWidth()-(vwas.get("anotherprogressbar1").vw.getWidth()))));
vwas.get("anotherprogressbar1").vw.setTop((int)(vwas.get("img_slide").vw.getTop()+(vwas.get("img_slide").vw.getHeight()-(vwas.get("anotherprogressbar1").vw.getHeight()))));


vwas.get("lbl_notification").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()+(50d*scale)));
vwas.get("lbl_notification").vw.setTop((int)(vwas.get("img_slide").vw.getTop()+(vwas.get("img_slide").vw.getHeight()-(vwas.get("lbl_notification").vw.getHeight()))));


vwas.get("clv").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()+((20d*scale))));
// Starts 10*scale below img_slide's bottom edge, so this line needs img_slide's final top and
// height.
vwas.get("clv").vw.setTop((int)(vwas.get("img_slide").vw.getTop()+vwas.get("img_slide").vw.getHeight()+(10d*scale)));
vwas.get("clv").vw.setHeight((int)((vwas.get("panel1").vw.getTop()+(vwas.get("panel1").vw.getHeight()/2))-(100d*scale)));


vwas.get("btnsearchfordevices").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()+((20d*scale))));
vwas.get("btnsearchfordevices").vw.setTop((int)(vwas.get("panel1").vw.getTop()+vwas.get("panel1").vw.getHeight()-((20d*scale))-(vwas.get("btnsearchfordevices").vw.getHeight())));
vwas.get("btnsearchfordevices").vw.setWidth((int)(97d*scale));
vwas.get("btnsearchfordevices").vw.setHeight((int)(67d*scale));


vwas.get("bt_infos").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()+vwas.get("panel1").vw.getWidth()-((20d*scale))-(vwas.get("bt_infos").vw.getWidth())));
vwas.get("bt_infos").vw.setTop((int)(vwas.get("panel1").vw.getTop()+vwas.get("panel1").vw.getHeight()-((20d*scale))-(vwas.get("bt_infos").vw.getHeight())));
vwas.get("bt_infos").vw.setWidth((int)(97d*scale));
vwas.get("bt_infos").vw.setHeight((int)(67d*scale));
}

}
