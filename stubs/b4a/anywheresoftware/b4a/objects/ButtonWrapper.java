// Stand-in for the B4A runtime's ButtonWrapper: holds a layout's Button.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ButtonWrapper extends AbsObjectWrapper<android.widget.Button> {
}
