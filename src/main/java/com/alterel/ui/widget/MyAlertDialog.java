/*
 * Dialog that hands its title, custom view, buttons and key handling to a MyAlertController built
 * around its own window. Setters called before the dialog is shown go to the controller, which
 * builds the content in onCreate through installContent. Key events go to the controller first.
 * show does nothing while the owning Activity is finishing, and otherwise lets the controller
 * adjust the height after the window is shown.
 */
package com.alterel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.nornelia.cmclean.R;
import com.alterel.ui.helper.MyAlertController;

public class MyAlertDialog extends Dialog implements DialogInterface {
    MyAlertController controller;
    private Context context;

    protected MyAlertDialog( Context context ) {
        // Uses the AliDialog style as the default theme.
        this( context, R.style.AliDialog );
        this.context = context;
    }

    protected MyAlertDialog( Context context,int theme ) {
        super( context, theme );
        // Created in the constructor so that setTitle, setCustomView and setButton work before the
        // dialog is first shown.
        controller = new MyAlertController( context, this, getWindow() );
        this.context = context;
    }

    @Override
    public void setTitle( CharSequence title ) {
        super.setTitle( title );
        controller.setTitle( title );
    }

    public void setCustomView( View view ){
        controller.setView( view );
    }

    public void setButton( int whichButton, CharSequence text,OnClickListener listener ) {
        controller.setButton( whichButton, text, listener,null );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        controller.installContent();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        if( controller.onKeyDown( keyCode , event ) ){
            return true;
        }else{
            return super.onKeyDown( keyCode, event );
        }
    }

    @Override
    public boolean onKeyUp( int keyCode, KeyEvent event ) {
        if( controller.onKeyUp( keyCode , event ) ){
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK
                && context != null
                && context instanceof Activity && ((Activity)context).isFinishing()) {
            return false;
        }else{
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void show() {
        // Showing a dialog for an Activity that is finishing can fail to add the window, so show
        // returns early in that case.
        if (context != null && context instanceof Activity
                && ((Activity)context).isFinishing()) {
            return;
        }
        super.show();
        // Runs after super.show(), once the window is attached and can be measured against the
        // screen.
        controller.adjustHeightToScreen();
    }
}
