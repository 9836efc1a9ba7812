/*
 * Supplies DuaFragment, through query(), with SQL over the names table, selecting the arabic,
 * transliteration and meaning columns in that order.
 */
package com.galredor.athan_adan_azan.ui.names;

import com.galredor.athan_adan_azan.ui.dua.DuaFragment;

/**
 * The names of Allah of the bundled database, listed as DuaFragment lists the duas.
 */
public class NamesFragment extends DuaFragment {

    @Override
    protected String query() {
        return "SELECT arabic, transliteration, meaning FROM names";
    }
}
