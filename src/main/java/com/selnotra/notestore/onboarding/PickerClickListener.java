package com.selnotra.notestore.onboarding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Click listener for rows of the country and language picker sheets. */
public final class PickerClickListener implements View.OnClickListener {
    public final byte kind;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public PickerClickListener(RecyclerView.Adapter adapter, Object item, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        byte k = this.kind;
        Object item = this.item;
        RecyclerView.Adapter adapter = this.adapter;

        // Kind 0 is a country row carrying a String; every other kind is treated as a language row
        // carrying an AppLanguages.Lang.
        switch (k) {
            case 0: {
                // The adapter and item must match the kind, or these casts throw
                // ClassCastException.
                CountryPickerSheet.Adapter countryAdapter = (CountryPickerSheet.Adapter) adapter;
                String country = (String) item;
                countryAdapter.onSelect.invoke(country);
                return;
            }
            default: {
                LanguagePickerSheet.Adapter languageAdapter = (LanguagePickerSheet.Adapter) adapter;
                AppLanguages.Lang lang = (AppLanguages.Lang) item;
                // The language callback receives the language code, not the Lang object.
                languageAdapter.onSelect.invoke(lang.getCode());
                return;
            }
        }
    }
}
