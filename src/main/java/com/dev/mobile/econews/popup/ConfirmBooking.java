/*
 * Shows a confirmation dialog as soon as it is constructed and reports a positive choice to the
 * caller's listener. The constructor stores the listener before init() inflates the layout, wires
 * the two controls and calls show(), so callers must not call show() again. Confirming sends the
 * fixed value "ok" and then closes; the close icon dismisses without calling the listener.
 */
package com.dev.mobile.econews.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.interfaces.SelectObjectListerner;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.model.NewsPaper;

public class ConfirmBooking extends AlertDialog {

    SelectObjectListerner listerner;
    ImageView close_popup;
    LinearLayout envoyer;
    private View dialogView;
    NewsPaper newsPaper;

    public ConfirmBooking(@NonNull Context context, SelectObjectListerner listerner) {
        super(context);
        this.listerner = listerner;
        init();
    }

    /**
     * Order matters here: the no-title feature is requested before show() installs the content,
     * and initView() can only run once dialogView has been inflated.
     */
    void init(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent view, so the dialog supplies the container that holds this
        // layout.
        dialogView =  inflater.inflate(R.layout.popup_confirm_booking, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView(dialogView);
        initView();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show();
    }
    void initView(){
        close_popup = dialogView.findViewById(R.id.close_popup);
        envoyer = dialogView.findViewById(R.id.envoyer);

        // The listener is called before dismiss(), so it runs while the dialog is still on screen.
        envoyer.setOnClickListener(v->{
            if(listerner != null) listerner.onSelect("ok");
            dismiss();
        });

        close_popup.setOnClickListener(v -> dismiss());
    }
}
