package com.galredor.athan_adan_azan.ui.quran;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.databinding.QuranSettingsBinding;
import com.galredor.athan_adan_azan.ui.start.StartViewModel;
import com.galredor.athan_adan_azan.utils.AppPreferences;
import com.galredor.athan_adan_azan.utils.CustomTypefaceSpan;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Settings screen for Quran display. Every change is written to AppPreferences straight from the
 * listeners. Font codes 10 to 13 and sizes 28, 24 and 20 must be the same in the restore code and
 * in the save code.
 */
public class QuranSettingsFragment extends Fragment implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {


    private QuranSettingsBinding binding;
    private AppPreferences prefs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        //region onBackPress
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        };
        // Registered with this fragment as lifecycle owner, so back presses are handled here only
        // while the fragment is at least started, and the callback goes away when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        //endregion onBackPress
    }


    private void navigateBack() {
        // requireView throws if there is no view yet or the view is already destroyed.
        Navigation.findNavController(requireView()).navigateUp();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Scope the ViewModel to the activity
        StartViewModel viewModel = new ViewModelProvider(requireActivity()).get(StartViewModel.class);
        // The ViewModel is activity-scoped, so this flag and the start screen share it. False
        // marks that this is not the start screen.
        viewModel.setCurrentFragment(QuranSettingsFragment.class.getName());
        viewModel.setStartScreen(false);


    }

    @Override
    public void onResume() {
        super.onResume();
    }


    //view create
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // binding
        prefs = new AppPreferences(requireContext());
        // Inflated without a parent. The root is returned at the end of this method.
        binding = QuranSettingsBinding.inflate(inflater);


        //region Locale numbers format
        Typeface numberFace = Typeface.createFromAsset(
                requireContext().getAssets(),
                getString(R.string.font_quran_number)
        );
        // Formats only the aya number in the sample text, using the Arabic locale's digits.
        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("ar"));

        //endregion Locale numbers format


        // Adding listener
        binding.backButton.setOnClickListener(this);

        //region Check the initial state for checkboxes
        // main initial
        binding.content.arabicTextCheckBox.setChecked(prefs.isArabicTextShown());
        binding.content.englishTranslationCheckBox.setChecked(prefs.isEnglishTranslationShown());
        binding.content.frenchTranslationCheckBox.setChecked(prefs.isFrenchTranslationShown());
        binding.content.transliterationCheckBox.setChecked(prefs.isTransliterationShown());
        //endregion Check the initial state for checkboxes


        //region Check the initial state for radio button group.
        if (prefs.getQuranFont() == 10) {
            // A stored font code outside 10 to 13 leaves no radio checked, and nothing is saved
            // until the user picks one.
            binding.content.fontRadioGroup.check(binding.content.mequranRadio.getId());
        } else if (prefs.getQuranFont() == 11) {
            binding.content.fontRadioGroup.check(binding.content.qalamRadio.getId());
        } else if (prefs.getQuranFont() == 12) {
            binding.content.fontRadioGroup.check(binding.content.uthmanTahaRadio.getId());
        } else if (prefs.getQuranFont() == 13) {
            binding.content.fontRadioGroup.check(binding.content.arajozoorRadio.getId());
        }
        //endregion Check the initial state for radio button group.


        //region Set Quran fonts family for the example text
        Typeface mequranFace = Typeface.createFromAsset(
                requireContext().getAssets(),
                getString(R.string.font_quran_mequran)
        );
        Typeface qalamFace = Typeface.createFromAsset(
                requireContext().getAssets(),
                getString(R.string.font_quran_qalam)
        );
        Typeface uthmanTahaFace = Typeface.createFromAsset(
                requireContext().getAssets(),
                getString(R.string.font_quran_uthaman_taha)
        );
        Typeface arajozoorFace = Typeface.createFromAsset(
                requireContext().getAssets(),
                getString(R.string.font_quran_arajozoor)
        );

        // Each radio shows the same sample in its own face, so the row previews that font.
        binding.content.mequranRadio.setTypeface(mequranFace);
        binding.content.qalamRadio.setTypeface(qalamFace);
        binding.content.uthmanTahaRadio.setTypeface(uthmanTahaFace);
        binding.content.arajozoorRadio.setTypeface(arajozoorFace);
        //endregion Set Quran fonts family for the example text


        //region Set example text for the Quran fonts items with the Quran extra text for numbers
        SpannableStringBuilder example = new SpannableStringBuilder();

        // Sample layout is aya text, a space, then the number between two ornate parentheses. The
        // spans below cover only the last part.
        example.append(getString(R.string.baqara_aya_content_2_not_translate)).append(" ");
        example.append("\ufd3f");
        // The span length below counts the digits of the plain decimal form, so this formatted
        // text must have the same char count. For a value of 255 that is 3 digits plus 2 brackets,
        // so 5 chars get the number font.
        example.append(numberFormat.format(getResources().getInteger(R.integer.baqara_aya_number_2_not_translate)));
        example.append("\ufd3e");

        // Aya number plus the two ornate brackets around it
        int numberSpanLength = 2 + String.valueOf(getResources().getInteger(R.integer.baqara_aya_number_2_not_translate)).length();

        // Custom font for Quran number
        example.setSpan(new CustomTypefaceSpan("serif", numberFace),
                example.length() - numberSpanLength, example.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same range as the font span, so the accent colour covers exactly the bracketed number.
        example.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.settings_card_accent_color)),
                example.length() - numberSpanLength, example.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // mequran
        binding.content.mequranRadio.setText(example, TextView.BufferType.SPANNABLE);

        // qalam
        binding.content.qalamRadio.setText(example, TextView.BufferType.SPANNABLE);

        // uthman-taha
        binding.content.uthmanTahaRadio.setText(example, TextView.BufferType.SPANNABLE);

        // arajozoor
        binding.content.arajozoorRadio.setText(example, TextView.BufferType.SPANNABLE);
        //endregion Set example text for the Quran fonts items with the Quran extra text for numbers


        //region Set for the Quran text size
        // Check initial state for in-App quran text size
        if (prefs.getQuranTextSize() == 28) {
            // A stored size other than 28, 24 or 20 leaves no size radio checked.
            binding.content.sizeRadioGroup.check(binding.content.largeSizeRadio.getId());
        } else if (prefs.getQuranTextSize() == 24) {
            binding.content.sizeRadioGroup.check(binding.content.mediumSizeRadio.getId());
        } else if (prefs.getQuranTextSize() == 20) {
            binding.content.sizeRadioGroup.check(binding.content.smallSizeRadio.getId());
        }
        //endregion

        //region listeners
        binding.content.fontRadioGroup.setOnCheckedChangeListener(this);
        binding.content.sizeRadioGroup.setOnCheckedChangeListener(this);


        // Listeners are attached only after the initial states are restored. Otherwise the
        // setChecked and check calls above would fire the handlers and write the same values back.
        binding.content.arabicTextCheckBox.setOnCheckedChangeListener(this);
        binding.content.englishTranslationCheckBox.setOnCheckedChangeListener(this);
        binding.content.frenchTranslationCheckBox.setOnCheckedChangeListener(this);
        binding.content.transliterationCheckBox.setOnCheckedChangeListener(this);

        //endregion listeners


        // Return the root view
        return binding.getRoot();
    }



    //region Just click listeners logic

    @Override
    public void onClick(View v) {


        // The back button is the only view that uses this click handler.
        if (v == binding.backButton)
            navigateBack();


    }

    //endregion Just click listeners logic


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // One handler serves both groups, told apart by identity. A cleared group passes -1, which
        // matches no branch, so nothing is saved.
        if (radioGroup == binding.content.fontRadioGroup) {
            if (checkedId == binding.content.mequranRadio.getId()) {
                //region Save the preferred Quran font
                prefs.setQuranFont(10);
                //endregion Save the preferred Quran font

            } else if (checkedId == binding.content.qalamRadio.getId()) {
                //region Save the preferred Quran font
                prefs.setQuranFont(11);
                //endregion Save the preferred Quran font
            } else if (checkedId == binding.content.uthmanTahaRadio.getId()) {
                //region Save the preferred Quran font
                prefs.setQuranFont(12);
                //endregion Save the preferred Quran font
            } else if (checkedId == binding.content.arajozoorRadio.getId()) {
                //region Save the preferred Quran font
                prefs.setQuranFont(13);
                //endregion Save the preferred Quran font
            }
        } else if (radioGroup == binding.content.sizeRadioGroup) {
            if (checkedId == binding.content.largeSizeRadio.getId()) {
                prefs.setQuranTextSize(28);
            } else if (checkedId == binding.content.mediumSizeRadio.getId()) {
                prefs.setQuranTextSize(24);
            } else if (checkedId == binding.content.smallSizeRadio.getId()) {
                prefs.setQuranTextSize(20);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {


        // isChecked is the new checked state, saved at once for the matching option.
        if (compoundButton == binding.content.arabicTextCheckBox) {
            prefs.setArabicTextShown(isChecked);
        } else if (compoundButton == binding.content.englishTranslationCheckBox) {
            prefs.setEnglishTranslationShown(isChecked);
        } else if (compoundButton == binding.content.frenchTranslationCheckBox) {
            prefs.setFrenchTranslationShown(isChecked);
        } else if (compoundButton == binding.content.transliterationCheckBox) {
            prefs.setTransliterationShown(isChecked);
        }

    }
}
