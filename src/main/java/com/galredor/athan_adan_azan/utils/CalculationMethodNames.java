/*
 * Looks up a saved method's display name by its index in the string array.
 */
package com.galredor.athan_adan_azan.utils;

import android.content.Context;

import com.galredor.athan_adan_azan.R;

/**
 * Names the calculation methods; a saved method is its index in R.array.calculation_methods, the
 * order of the adhan library's CalculationMethod.
 */
public class CalculationMethodNames {

    /**
     * A method outside 0 to length minus one throws ArrayIndexOutOfBoundsException; 0 gives the
     * first name.
     */
    public static String getMethodName(Context context, int method) {
        return context.getResources().getStringArray(R.array.calculation_methods)[method];
    }
}
