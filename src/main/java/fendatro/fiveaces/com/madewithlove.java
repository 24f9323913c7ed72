/*
 * Custom view that shows a centered "Made with ♥ in B4X" style label filling its base panel.
 * _initialize stores the parent and tag text. The designer then calls _designercreateview, which
 * wraps the base view, swaps its tag for this instance, builds the styled text and adds the label
 * as the first child. _base_resize later resizes that first child to the new base size, so it
 * relies on _designercreateview having run first.
 */
package fendatro.fiveaces.com;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example.dateutils;

public class madewithlove extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs; 
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "fendatro.fiveaces.com.madewithlove");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", fendatro.fiveaces.com.madewithlove.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public String _tagtext = "";
/**
 * Set by _initialize to the object that owns this view.
 */
public Object _parent = null;
public B4XViewWrapper _rootview = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Keeps the tag the base view had before _designercreateview replaced it with this instance.
 */
public Object _designertag = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public servicing _servicing = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public dbutils _dbutils = null;
public xuiviewsutils _xuiviewsutils = null;

public String  _base_resize(double _width,double _height) throws Exception{
// resize the label added in DesignerCreateView
_rootview.GetView((int) (0)).SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_width),(int) (_height));
return "";
}
public String  _class_globals() throws Exception{
_tagtext = "";
_parent = new Object();
_rootview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_designertag = new Object();
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _label1 = null;
anywheresoftware.b4a.objects.CSBuilder _label1csb = null;
_rootview = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
// keep the designer tag and store this instance in the view's tag
_designertag = _rootview.getTag();
_rootview.setTag(this);
_label1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_label1 = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lbl.getObject());
_label1csb = new anywheresoftware.b4a.objects.CSBuilder();
// Typeface and Color each push a style, and the two Pop calls end both after the glyph, so " in
// B4X" is drawn in the default style; PopAll closes whatever is still open.
_label1csb.Initialize().Append(BA.ObjectToCharSequence("Made with ")).Typeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME()).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf004)))).Pop().Pop().Append(BA.ObjectToCharSequence(" in B4X")).PopAll();
_label1.setText(BA.ObjectToCharSequence(_label1csb.getObject()));
_label1.SetTextAlignment("CENTER","CENTER");
// The label starts at the base's size at creation time; _base_resize keeps it matching afterwards.
_rootview.AddView((android.view.View)(_label1.getObject()),(int) (0),(int) (0),_rootview.getWidth(),_rootview.getHeight());
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _parent,String _tagtext) throws Exception{
innerInitialize(_ba);
this._tagtext = _tagtext;
this._parent = _parent;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and returns SubNotFound, which leaves the call to the reflective lookup
// through htSubs.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
