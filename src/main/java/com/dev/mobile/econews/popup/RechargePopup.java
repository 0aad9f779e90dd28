/*
 * Displays a dialog that collects an amount as text and hands it to a listener when the send
 * control is tapped. Construction does all the work: the listener is stored, the layout is
 * inflated, views are looked up, click handlers are set and show() is called. The close icon
 * dismisses without calling the listener.
 */
package com.dev.mobile.econews.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.interfaces.SelectObjectListerner;

public class RechargePopup  extends AlertDialog {
    ImageView close_popup;
    EditText somme;
    LinearLayout envoyer;
    private View dialogView;

    SelectObjectListerner listener;

    public RechargePopup(@NonNull Context context,SelectObjectListerner listener) {
        super(context);
        this.listener = listener;
        init();
    }

    void init(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView =  inflater.inflate(R.layout.popup_recharge_account, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView(dialogView);
        initView();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show();
    }

    void initView(){
        close_popup = dialogView.findViewById(R.id.close_popup);
        somme = dialogView.findViewById(R.id.somme);
        envoyer = dialogView.findViewById(R.id.envoyer);

        envoyer.setOnClickListener(v -> {
            // Disabled first so that repeated taps cannot deliver the amount twice while the
            // dialog is closing.
            envoyer.setEnabled(false);
            // Only surrounding whitespace is removed, so " 500 " becomes "500". The text is not
            // checked as a number and may be empty.
            String mont = somme.getText().toString().trim();
            if(listener != null){
                listener.onSelect(mont);
                dismiss();
            }
        });

        close_popup.setOnClickListener(v -> dismiss());
    }
}
