// Stand-in for the Places SDK's Autocomplete (com.google.android.libraries.places.widget). The
// autocomplete screen needs the Places service, absent here: IntentBuilder makes the intent that
// would open it (action AUTOCOMPLETE, with the mode, fields and country as extras), and
// getPlaceFromIntent reads the Place that screen returns under "places/selected_place".
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    public static final int RESULT_ERROR = 2;
    public static final String ACTION_AUTOCOMPLETE = "com.google.android.libraries.places.widget.AUTOCOMPLETE";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra("places/selected_place");
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private String country;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            ArrayList<String> fieldNames = new ArrayList<>();
            for (Place.Field field : fields) {
                fieldNames.add(field.name());
            }
            return new Intent(ACTION_AUTOCOMPLETE)
                    .putExtra("places/mode", mode.name())
                    .putStringArrayListExtra("places/fields", fieldNames)
                    .putExtra("places/country", country);
        }
    }
}
