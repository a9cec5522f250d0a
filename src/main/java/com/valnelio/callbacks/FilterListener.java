/*
 * Reports a changed map of string filter keys to values, or a reset.
 */
package com.valnelio.callbacks;

import java.util.HashMap;

public interface FilterListener {
    void onFiltersChanged(HashMap<String, String> filters);

    void onReset();
}
