/*
 * Fills LanguageSelectionActivity's nine radio-button fields and its Ganesh image field from the
 * activity's view hierarchy. Each view is looked up by id and cast to its declared type.
 * ButterKnife.bind(this) in onCreate finds this class by name and runs the constructor, so
 * setContentView must run first or the lookups find nothing. The radio lookups are required and
 * fail when an id is missing; the image lookup is optional.
 */
package com.valnelio.LanguageSelection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class LanguageSelectionActivity_ViewBinding implements Unbinder {
    private LanguageSelectionActivity target;

    public LanguageSelectionActivity_ViewBinding(LanguageSelectionActivity target, View source) {
        this.target = target;

        target.kannada = Utils.findRequiredViewAsType(source, R.id.kannada_radio_button, "field 'kannada'", RadioButton.class);
        target.bangla = Utils.findRequiredViewAsType(source, R.id.bengali_radio_button, "field 'bangla'", RadioButton.class);
        target.marathi = Utils.findRequiredViewAsType(source, R.id.marathi_radio_button, "field 'marathi'", RadioButton.class);
        target.hindi = Utils.findRequiredViewAsType(source, R.id.hindi_radio_button, "field 'hindi'",RadioButton.class);
        target.odia = Utils.findRequiredViewAsType(source, R.id.odia_radio_button, "field 'odia'", RadioButton.class);
        target.gujarati = Utils.findRequiredViewAsType(source, R.id.gujarati_radio_button, "field 'gujarati'", RadioButton.class);
        target.telugu = Utils.findRequiredViewAsType(source, R.id.telugu_radio_button, "field 'telugu'", RadioButton.class);
        target.malayalam = Utils.findRequiredViewAsType(source, R.id.malayalam_radio_button, "field 'malayalam'", RadioButton.class);
        // If the layout has no ganesh_image, ganesh_image stays null rather than failing the bind,
        // and the blink loop then calls setImageResource on null.
        target.ganesh_image = Utils.findOptionalViewAsType(source, R.id.ganesh_image, "field 'ganesh_image'", ImageView.class);
        target.tamil = Utils.findRequiredViewAsType(source, R.id.tamil_radio_button, "field 'tamil'", RadioButton.class);
    }

    @Override
    public void unbind() {

    }
}
