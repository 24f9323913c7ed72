package fendatro.fiveaces.com.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_servicing_history {

public static void LS_general(BA ba, View parent, LayoutValues  LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vwas, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vwas);


vwas.get("lblservicing").vw.setTop((int)(vwas.get("panel1").vw.getTop()+(50d*scale)));
vwas.get("lblservicing").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()+vwas.get("panel1").vw.getWidth()-((10d*scale))-(vwas.get("lblservicing").vw.getWidth())));


// Depends on the lblservicing top set just above. For example, title top 100, height 40 and scale
// 2 put the list at 300.
vwas.get("listservicing").vw.setTop((int)(vwas.get("lblservicing").vw.getTop()+vwas.get("lblservicing").vw.getHeight()+(80d*scale)));


// Each button's bottom edge sits 15*scale above panel1's bottom. Only the tops change, so
// horizontal spacing stays as scaled.
vwas.get("btnadd").vw.setTop((int)(vwas.get("panel1").vw.getTop()+vwas.get("panel1").vw.getHeight()-((15d*scale))-(vwas.get("btnadd").vw.getHeight())));


vwas.get("btnmod").vw.setTop((int)(vwas.get("panel1").vw.getTop()+vwas.get("panel1").vw.getHeight()-((15d*scale))-(vwas.get("btnmod").vw.getHeight())));


vwas.get("btnmakepdf").vw.setTop((int)(vwas.get("panel1").vw.getTop()+vwas.get("panel1").vw.getHeight()-((15d*scale))-(vwas.get("btnmakepdf").vw.getHeight())));


vwas.get("btndel").vw.setTop((int)(vwas.get("panel1").vw.getTop()+vwas.get("panel1").vw.getHeight()-((15d*scale))-(vwas.get("btndel").vw.getHeight())));
}

}
