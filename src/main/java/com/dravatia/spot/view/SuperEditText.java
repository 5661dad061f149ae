/*
 * EditText that reports submit and dismiss key actions to one KeyboardCloseListener. All three
 * constructors register the view as its own editor action listener. Without a listener set, both
 * hooks fall back to default behaviour.
 */
package com.dravatia.spot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class SuperEditText extends EditText implements TextView.OnEditorActionListener
{
    private KeyboardCloseListener keyboardCloseListener;

    public SuperEditText(Context context)
    {
        super(context);
        setOnEditorActionListener(this);
    }

    public SuperEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnEditorActionListener(this);

    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setOnEditorActionListener(this);

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        if(keyboardCloseListener==null)
            return false;

        // Any action id with a bit inside the action mask counts as a submit, such as
        // IME_ACTION_DONE; only IME_ACTION_UNSPECIFIED (0) skips this branch.
        if((actionId & EditorInfo.IME_MASK_ACTION)>0)
            return keyboardCloseListener.onActionSubmit(this);

        else if(keyEvent!=null &&  keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            return keyboardCloseListener.onActionSubmit(this);

        else
            return false;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        if(keyboardCloseListener==null)
            return super.onKeyPreIme(keyCode, event);

        // onKeyPreIme sees keys before the input method. No key action check is made, so both the
        // press and the release of Enter or Back reach the listener, and its return value decides
        // whether the event is consumed.
        switch(event.getKeyCode())
        {
            case KeyEvent.KEYCODE_ENTER:
            {
                return keyboardCloseListener.onKeyboardDismiss(this);
            }
            case KeyEvent.KEYCODE_BACK:
            {
                return keyboardCloseListener.onKeyboardDismiss(this);
            }
            // The digit 9 key submits instead of dismissing.
            case KeyEvent.KEYCODE_9:
            {
                return keyboardCloseListener.onActionSubmit(this);
            }
            default:
            {
                return super.onKeyPreIme(keyCode, event);
            }
        }
    }

    public void setOnKeyboardCloseListener(KeyboardCloseListener listener)
    {
        keyboardCloseListener = listener;
    }


    public interface KeyboardCloseListener
    {
        public boolean onKeyboardDismiss(SuperEditText editText);
        public boolean onActionSubmit(SuperEditText editText);
    }
}
