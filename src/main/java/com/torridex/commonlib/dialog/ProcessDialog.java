/*
 * Shows a centred, untitled loading dialog with a dimmed backdrop, a message line and an image
 * that restarts its animation on every show. cancel() and dismiss() first tell a
 * ProcessDialogCallback when one is present, then defer to the platform. A key listener swallows
 * the Home and Search keys.
 */
package com.torridex.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torridex.commonlib.R;

public class ProcessDialog extends Dialog implements DialogInterface.OnCancelListener {

    private ProcessDialogCallback callback = null;
    private TextView messageView = null;

    private ImageView progressBar;
    private Context context = null;
    Animation animation = null;

    public ProcessDialog(Context context) {

        super(context, R.style.common_process_dialog_style);
        // Window features must be requested before setContentView, since the platform rejects
        // feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.common_process_dialog);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.gravity = Gravity.CENTER;
        // The window behind is dimmed to 45% of full darkness; this applies only because
        // FLAG_DIM_BEHIND was added above.
        params.dimAmount = 0.45f;
        this.getWindow().setAttributes(params);

        messageView = (TextView) findViewById(R.id.loading_text);
        progressBar = (ImageView) findViewById(R.id.loading_process_dialog_progressBar);
        this.context = context;
        animation = AnimationUtils.loadAnimation(this.context, R.anim.common_anim_rounding);
		 
		 
		// keyListener comes from a field initializer, which runs after super(...) and before this
		// body, so it is already set here.
		setOnKeyListener(keyListener);
	}

	public void notifyCancel() {
		if (callback != null) {
			callback.onCancel();
		}

	}

    private DialogInterface.OnKeyListener keyListener = new ProcessDialogKeyListener(this);

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    public void cancel() {
        // The callback hears onCancel first. The platform cancel then dismisses, which runs the
        // override below and so delivers onDismiss too.
        notifyCancel();
        super.cancel();
    }

    public void dismiss() {
        if (callback != null) {
            callback.onDismiss();
        }
        try {
            // Exceptions from the platform dismiss are swallowed; by then callback.onDismiss has
            // already run.
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public void onCancel(DialogInterface dialog) {

    }

	public boolean onKeyDown (int keyCode, KeyEvent event){
	 
		
		return super.onKeyDown(keyCode, event);
		
	}
	
	 

    protected void onStop() {
        super.onStop();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    public void show() {

        if (progressBar != null) {
            // Clearing first makes each show restart the animation from its beginning.
            progressBar.clearAnimation();
            progressBar.startAnimation(animation);
        }
        // failures while showing are ignored
        try {
            super.show();
        } catch (Exception e) {
        }
    }
}
