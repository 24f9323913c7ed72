/*
 * Static view helpers for the cross-platform view layer: padding the end of a custom list with a
 * filler panel, building a default image view and a plain label, and setting alpha, text, a bitmap
 * fill or haptic feedback on a view. Several helpers reach Android view methods by name through
 * JavaObject. A process-wide flag records whether _initialize has run; _process_globals clears
 * that flag and creates the shared XUI object.
 */
package fendatro.fiveaces.com;

import android.view.HapticFeedbackConstants;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

public class xuiviewsutils {
    private static xuiviewsutils mostCurrent = new xuiviewsutils();
    public Common __c = null;
    public dateutils _dateutils = null;
    public static boolean _initialized = false;
    public static B4XViewWrapper.XUI _xui = null;
    public main _main = null;
    public starter _starter = null;
    public servicing _servicing = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public dbutils _dbutils = null;
    public static Object getObject() {
        // Always throws, because this module cannot provide an object.
        throw new RuntimeException("Code module does not support this method.");
    }
    public static String  _addfillerpanel(anywheresoftware.b4a.BA _ba,b4a.example3.customlistview _list,int _color) throws Exception{
        customlistview._clvitem _item = null;
        B4XViewWrapper _filler = null;
        // An empty list has nothing to pad, so it returns at once.
        if (_list._getsize()==0) return "";
        _item = _list._getrawlistitem(_list._getsize()-1);
        // A filler is added only when the last item's bottom (offset plus height) lies above the
        // list view's bottom.
        if (_item.Offset+_item.Panel.getHeight() < _list._asview().getHeight()) {
            _filler = new B4XViewWrapper();
            _filler = B4XViewWrapper.XUI.CreatePanel((_ba.processBA == null ? _ba : _ba.processBA),"stub");
            _filler.setColor(_color);
            // The filler covers the remaining space less 3 dip, with 5 px added back on B4J.
            // Example: view height 800 and a last item at offset 500 with height 200, at a dip
            // scale of 1, gives 800 - 500 - 200 - 3 = 97.
            int _gap = _list._asview().getHeight() - _item.Offset - _item.Panel.getHeight() - Common.DipToCurrent(3);
            if (B4XViewWrapper.XUI.getIsB4J())
                _gap += 5;
			_filler.SetLayoutAnimated(0,(int) (0),(int) (0),_list._asview().getWidth(),_gap);
            _list._add(_filler,"");
            // Takes one divider size off the scroll content height once the filler is in place.
            _list._sv.setScrollViewContentHeight((int) (_list._sv.getScrollViewContentHeight()-_list._getdividersize()));
        }
        return "";
    }
    public static b4ximageview  _createimageview(anywheresoftware.b4a.BA _ba) throws Exception{
		
        // Builds the image view the way the designer would: a 100 x 100 dip base panel, no label,
        // and a property map asking for a non-round image, FIT resize mode, a grey background and
        // square corners.
        b4ximageview _iv = new b4ximageview();
        _iv._initialize(_ba,Common.Null,"");
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = B4XViewWrapper.XUI.CreatePanel((_ba.processBA == null ? _ba : _ba.processBA),"");
		_p.SetLayoutAnimated(0,(int) (0),(int) (0),Common.DipToCurrent(100),Common.DipToCurrent(100));
		LabelWrapper _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Null);
        Map _prop = Common.createMap(new Object[]{"Round",(Object)(Common.False),"ResizeMode",(Object)("FIT"),"BackgroundColor",(Object)(0xffaaaaaa),"CornersRadius",(Object)(0)});
		_iv._designercreateview(_p.getObject(),_lbl,_prop);
	
		return _iv;
    }
    public static B4XViewWrapper  _createlabel(anywheresoftware.b4a.BA _ba) throws Exception{
        anywheresoftware.b4a.objects.LabelWrapper _l = new anywheresoftware.b4a.objects.LabelWrapper();
        _l.Initialize(_ba,"");
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _l.getObject());
    }
    public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
	    // Only the first call after _process_globals sets the flag; later calls return without
	    // doing anything.
	    if (_initialized) return ""; else _initialized=true;
        return "";
    }
    public static String  _performhapticfeedback(anywheresoftware.b4a.BA _ba,B4XViewWrapper _view) throws Exception{
        _initialize(_ba);
        anywheresoftware.b4j.object.JavaObject _jo = new anywheresoftware.b4j.object.JavaObject();
        _jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _view.getObject());
        // Calls the Android view method by name, passing the virtual-key feedback constant.
        _jo.RunMethod("performHapticFeedback",new Object[]{(Object)(HapticFeedbackConstants.VIRTUAL_KEY)});
        return "";
    }
    public static String  _process_globals() throws Exception{
        _initialized = false;
        // Resetting the flag lets _initialize run again; the shared XUI instance is created here.
        _xui = new B4XViewWrapper.XUI();
        return "";
    }
    public static String  _setviewalpha(anywheresoftware.b4a.BA _ba,B4XViewWrapper _view,float _alpha) throws Exception{
        anywheresoftware.b4j.object.JavaObject _jo = new anywheresoftware.b4j.object.JavaObject();
        _jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _view.getObject());
        // Alpha goes from 0 (transparent) to 1 (opaque) and is passed straight to the view's
        // setAlpha.
        _jo.RunMethod("setAlpha",new Object[]{(Object)(_alpha)});
        return "";
    }
    public static String  _setbitmapfill(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _view,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b) throws Exception{
	
        _view.SetBitmap(_b.getObject());
        ImageViewWrapper _imageview = new ImageViewWrapper();
        // The cast throws ClassCastException unless the view wraps an ImageView. FILL gravity then
        // stretches the bitmap to the view's bounds.
        _imageview = (anywheresoftware.b4a.objects.ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(_imageview, (ImageView) _view.getObject());
        _imageview.setGravity(Gravity.FILL);
        return "";
    }
    public static String  _setviewtext(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _view,Object _text) throws Exception{
        // Accepts any object and turns it into a CharSequence before setting it.
        _view.setText(BA.ObjectToCharSequence(_text));
        return "";
    }

}
