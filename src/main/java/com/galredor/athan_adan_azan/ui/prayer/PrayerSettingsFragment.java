/*
 * Shows and edits the athan settings: turning athan on or off, forced athan sound, early athan
 * alerts, voice, singer and daylight saving offset. onCreateView reads AppPreferences into the
 * switches and radio groups and only then attaches listeners, so setting the first values writes
 * nothing back. Each later change goes through one of the listener methods, which writes the
 * preference and, for every change except forced sound, cancels and reschedules alarms through
 * AlarmScheduler. If notifications or the athan channel are blocked when the view is created,
 * athan is turned off and the error text opens the matching system settings page.
 */
package com.galredor.athan_adan_azan.ui.prayer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.alarm.AlarmScheduler;
import com.galredor.athan_adan_azan.databinding.PrayerSettingsBinding;
import com.galredor.athan_adan_azan.utils.AppPreferences;
import com.galredor.athan_adan_azan.ui.start.StartViewModel;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * One instance serves as click, radio group and switch listener, and each callback finds its
 * source by comparing the view reference with the binding fields.
 */
public class PrayerSettingsFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

  /**
   * Set in onCreateView; the listener methods read it, so they only work while a view exists.
   */
  private PrayerSettingsBinding binding;
  private AppPreferences prefs;
  private AlarmScheduler alarmScheduler;

  /**
   * Set in onCreateView with at least two integer digits and no grouping, so 5 formats as "05" and
   * 1000 as "1000" rather than "1,000".
   */
  private NumberFormat numberFormat;

  /**
   * Both flags are recomputed in onCreateView and read by onClick to choose which settings page
   * the error text opens.
   */
  private boolean channelEnabled = true;
  private boolean notificationsEnabled = true;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback when
    // the fragment is destroyed; back presses go through the same navigateUp as the back button.
    OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
      @Override
      public void handleOnBackPressed() {
        navigateUp();
      }
    };
    requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Records this fragment's class name in the StartViewModel scoped to the activity, so any
    // other fragment of that activity sees the same value.
    new ViewModelProvider(requireActivity()).get(StartViewModel.class).setCurrentFragment(PrayerSettingsFragment.class.getName());
  }

  private void navigateUp(){
    Navigation.findNavController(requireView()).navigateUp();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    // Sources are compared by reference against the binding's switches; a switch from some other
    // view falls through to the final else and is ignored.
    if (buttonView == binding.useAthanSwitch) {

      prefs.setAthanEnabled(isChecked);

      Toast.makeText(requireContext(),
              isChecked ? getString(R.string.prayer_settings_message_athan_enabled)
                      : getString(R.string.prayer_settings_message_athan_disabled)
              , Toast.LENGTH_SHORT).show();

      // The dependent switches follow the new state; setChecked with the value the switch already
      // has does not fire this listener again.
      updateAthanControls();

    } else if (buttonView == binding.forceAthanSoundSwitch) {

      prefs.setForceAthanSound(isChecked);
      Toast.makeText(requireContext(),
              isChecked ? getString(R.string.prayer_settings_message_athan_sound_force_enabled)
                      : getString(R.string.prayer_settings_message_athan_sound_force_disabled)
              , Toast.LENGTH_LONG).show();
      // The forced sound setting does not affect the scheduled alarms.
      return;

    } else if (buttonView == binding.athanBeforeSwitch) {

      // When the setter returns false, the method returns before the toast and before the alarms
      // are rescheduled.
      if (!prefs.setAthanBeforeXMinutes(isChecked)) {
        return;
      }
      // Math.abs shows the size of the configured integer whatever its sign, so -10 and 10 both
      // appear as "10".
      Toast.makeText(requireContext(), isChecked
              ? String.format(getString(R.string.prayer_settings_message_athan_before_x_minutes_enabled),
              numberFormat.format(Math.abs(getResources().getInteger(R.integer.use_athan_before_x_minutes)))
      ) : getString(R.string.prayer_settings_message_athan_before_x_minutes_disabled), Toast.LENGTH_SHORT).show();

    } else if (buttonView == binding.athanJomoaBeforeSwitch) {
      // Same early return as the other early-alert switch: a false result skips the toast and the
      // rescheduling.
      if (!prefs.setAthanJomoaBeforeXMinutes(isChecked)) {
        return;
      }
      Toast.makeText(requireContext(), isChecked
              ? String.format(getString(R.string.prayer_settings_message_athan_jomoa_before_x_minutes_enabled),
              numberFormat.format(Math.abs(getResources().getInteger(R.integer.use_athan_jomoa_before_x_minutes))))
              : getString(R.string.prayer_settings_message_athan_jomoa_before_x_minutes_disabled), Toast.LENGTH_SHORT).show();
    } else {
      // Reached only by a source that matches no switch, so nothing is rescheduled.
      return;
    }

    // Reached after the athan on/off branch and after each early-alert branch whose setter
    // returned true.
    rescheduleAlarms();
  }

  /**
   * Alarms are cancelled first so the new set does not stack on the old one; with athan off, no
   * alarms remain.
   */
  private void rescheduleAlarms() {

    alarmScheduler.cancelAlarms(requireContext());
    if (prefs.isAthanEnabled()) {
      alarmScheduler.scheduleAlarms(requireContext());
    }

  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int checkedRadioButtonId) {

    // The stored number comes from the button, not from its place in the group, so the order of
    // the checks does not matter. An id that matches no button leaves the stored voice as it was,
    // yet the method still goes on to reschedule.
    if (radioGroup == binding.athanVoiceGroup) {
      if (checkedRadioButtonId == binding.athanVoice1Button.getId()) {
        prefs.setAthanVoice(1);
      } else if (checkedRadioButtonId == binding.athanVoice2Button.getId()) {
        prefs.setAthanVoice(2);
      } else if (checkedRadioButtonId == binding.athanVoice3Button.getId()) {
        prefs.setAthanVoice(3);
      } else if (checkedRadioButtonId == binding.athanVoice4Button.getId()) {
        prefs.setAthanVoice(4);
      } else if (checkedRadioButtonId == binding.athanVoice7Button.getId()) {
        prefs.setAthanVoice(7);
      } else if (checkedRadioButtonId == binding.athanVoice5Button.getId()) {
        prefs.setAthanVoice(5);
      } else if (checkedRadioButtonId == binding.athanVoice6Button.getId()) {
        prefs.setAthanVoice(6);
      } else if (checkedRadioButtonId == binding.athanVoice8Button.getId()) {
        prefs.setAthanVoice(8);
      } else if (checkedRadioButtonId == binding.athanVoice9Button.getId()) {
        prefs.setAthanVoice(9);
      } else if (checkedRadioButtonId == binding.athanVoice11Button.getId()) {
        prefs.setAthanVoice(11);
      } else if (checkedRadioButtonId == binding.athanVoice10Button.getId()) {
        prefs.setAthanVoice(10);
      } else if (checkedRadioButtonId == binding.athanVoice102Button.getId()) {
        prefs.setAthanVoice(102);
      } else if (checkedRadioButtonId == binding.athanVoice101Button.getId()) {
        prefs.setAthanVoice(101);
      } else if (checkedRadioButtonId == binding.athanVoice12Button.getId()) {
        prefs.setAthanVoice(12);
      } else if (checkedRadioButtonId == binding.athanVoice13Button.getId()) {
        prefs.setAthanVoice(13);
      } else if (checkedRadioButtonId == binding.athanVoice51Button.getId()) {
        prefs.setAthanVoice(51);
      }
    } else if (radioGroup == binding.athanSingerGroup) {
      // Male is stored as 0 and female as 1; onCreateView shows every stored value other than 1 as
      // male.
      if (checkedRadioButtonId == binding.maleSingerButton.getId()) {
        prefs.setAthanSinger(0);
      } else if (checkedRadioButtonId == binding.femaleSingerButton.getId()) {
        prefs.setAthanSinger(1);
      }
    } else if (radioGroup == binding.daylightSavingGroup) {
      if (checkedRadioButtonId == binding.daylightSavingAddHourButton.getId()) {
        // Stored as +1, -1 or 0; when the view is built, any value other than 1 or -1 selects the
        // no-offset button.
        prefs.setDaylightSavingTime(1);
      } else if (checkedRadioButtonId == binding.daylightSavingMinusHourButton.getId()) {
        prefs.setDaylightSavingTime(-1);
      } else if (checkedRadioButtonId == binding.daylightSavingNoneButton.getId()) {
        prefs.setDaylightSavingTime(0);
      }
    } else {
      return;
    }

    rescheduleAlarms();
  }

  @Override
  public void onClick(View v) {

    // The error text only has this listener while a block was found, and the select-athan block
    // only while athan is enabled.
    if (v == binding.backButton) {

      navigateUp();

    } else if (v == binding.notificationErrorText) {


      final Intent intent;

      // Blocked notifications are checked before the channel, matching the message chosen in
      // onCreateView.
      if (!notificationsEnabled) {
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.O) {
          // Linking to the notifications settings page.
          intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
          intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
        } else {
          // Linking to the general application settings page.
          intent = new Intent();
          intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
        }
      } else if (!channelEnabled) {

        // Below Android O there are no notification channels, so a blocked channel cannot be set
        // and there is no page to open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // Linking to the channel settings of Adhan notifications.
          intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
          intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
          intent.putExtra(Settings.EXTRA_CHANNEL_ID,
                  getString(R.string.notification_channel_athan_id));
        } else {
          // Nothing to do.
          return;
        }
      } else {
        // Nothing to do.
        return;
      }

      // Visit the settings page.
      startActivity(intent);

    }else if(v == binding.selectAthanBlock){

      // navigate to select athan file
      Navigation.findNavController(v).navigate(PrayerSettingsDirections.actionSelectAthan());
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // New preference and scheduler objects are made each time the view is created, and the
    // listener methods use these.
    prefs = new AppPreferences(requireContext());
    alarmScheduler = new AlarmScheduler();

    binding = PrayerSettingsBinding.inflate(inflater);

    // Arabic digits are used only when the preferences report Arabic as the app language; every
    // other case formats with English digits.
    numberFormat = NumberFormat.getInstance(
            prefs.isArabicLanguage() ? new Locale("ar") : Locale.ENGLISH);
    numberFormat.setMinimumIntegerDigits(2);
    numberFormat.setGroupingUsed(false);

    // Reset first so a block found for an earlier view does not carry over once the user has
    // allowed notifications again.
    channelEnabled = true;
    notificationsEnabled = true;

    // A channel whose importance is IMPORTANCE_NONE has been blocked by the user. A missing
    // channel, or a missing NotificationManager, leaves channelEnabled true.
    if (!NotificationManagerCompat.from(requireContext())
            .areNotificationsEnabled()) {
      notificationsEnabled = false;
    } else {
      if (Build.VERSION.SDK_INT
              >= Build.VERSION_CODES.O) {
        NotificationManager manager = (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;
        if (manager != null)
          channel = manager.getNotificationChannel(getString(R.string.notification_channel_athan_id));
        if (channel != null &&
                channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
          channelEnabled = false;
        }
      }
    }

    // With nothing blocked, the error text is hidden and loses its click listener, so onClick
    // never gets it.
    if (notificationsEnabled && channelEnabled) {
      binding.notificationErrorText.setVisibility(View.GONE);
      binding.notificationErrorText.setOnClickListener(null);
      binding.useAthanSwitch.setEnabled(true);
    } else {

      if (!notificationsEnabled) {
        // notificationsEnabled is checked first, so the channel message shows only when
        // notifications as a whole are allowed.
        binding.notificationErrorText.setText(R.string.prayer_settings_action_use_athan_error_notification);
      } else if (!channelEnabled) {
        binding.notificationErrorText.setText(R.string.prayer_settings_action_use_athan_error_channel);
      }

      // While notifications or the athan channel are blocked, athan is turned off in prefs, its
      // alarms are cancelled and its switch cannot be turned back on.
      prefs.setAthanEnabled(false);
      // Cancelled here and not through rescheduleAlarms, because athan was just turned off and
      // nothing should be scheduled.
      alarmScheduler.cancelAlarms(requireContext());
      binding.useAthanSwitch.setEnabled(false);
      binding.notificationErrorText.setVisibility(View.VISIBLE);
      binding.notificationErrorText.setOnClickListener(this);

    }

    // Every initial setChecked and check call comes before the listeners are attached below, so
    // showing the stored values shows no toast and reschedules nothing.
    binding.forceAthanSoundSwitch.setChecked(prefs.isForceAthanSound());

    binding.athanBeforeSwitch.setChecked(prefs.isAthanBeforeXMinutes());
    // The label is built from a format string and the formatted size of the configured minutes,
    // using the same Math.abs rule as the toast.
    binding.athanBeforeSwitch.setText(String.format(
            getString(R.string.prayer_settings_action_use_athan_befor_x_minute),
            numberFormat.format(Math.abs(getResources().getInteger(R.integer.use_athan_before_x_minutes)))
    ));

    binding.athanJomoaBeforeSwitch.setChecked(prefs.isAthanJomoaBeforeXMinutes());
    binding.athanJomoaBeforeSwitch.setText(String.format(
            getString(R.string.prayer_settings_action_use_athan_jomoaa_befor_x_minute),
            numberFormat.format(Math.abs(getResources().getInteger(R.integer.use_athan_jomoa_before_x_minutes)))
    ));

    // A stored voice number with no matching button leaves no voice checked in the group.
    if (prefs.getAthanVoice() == 1) {
      binding.athanVoiceGroup.check(binding.athanVoice1Button.getId());
    } else if (prefs.getAthanVoice() == 2) {
      binding.athanVoiceGroup.check(binding.athanVoice2Button.getId());
    } else if (prefs.getAthanVoice() == 3) {
      binding.athanVoiceGroup.check(binding.athanVoice3Button.getId());
    } else if (prefs.getAthanVoice() == 4) {
      binding.athanVoiceGroup.check(binding.athanVoice4Button.getId());
    } else if (prefs.getAthanVoice() == 7) {
      binding.athanVoiceGroup.check(binding.athanVoice7Button.getId());
    } else if (prefs.getAthanVoice() == 5) {
      binding.athanVoiceGroup.check(binding.athanVoice5Button.getId());
    } else if (prefs.getAthanVoice() == 51) {
      binding.athanVoiceGroup.check(binding.athanVoice51Button.getId());
    } else if (prefs.getAthanVoice() == 6) {
      binding.athanVoiceGroup.check(binding.athanVoice6Button.getId());
    } else if (prefs.getAthanVoice() == 8) {
      binding.athanVoiceGroup.check(binding.athanVoice8Button.getId());
    } else if (prefs.getAthanVoice() == 9) {
      binding.athanVoiceGroup.check(binding.athanVoice9Button.getId());
    } else if (prefs.getAthanVoice() == 11) {
      binding.athanVoiceGroup.check(binding.athanVoice11Button.getId());
    } else if (prefs.getAthanVoice() == 10) {
      binding.athanVoiceGroup.check(binding.athanVoice10Button.getId());
    } else if (prefs.getAthanVoice() == 102) {
      binding.athanVoiceGroup.check(binding.athanVoice102Button.getId());
    } else if (prefs.getAthanVoice() == 101) {
      binding.athanVoiceGroup.check(binding.athanVoice101Button.getId());
    } else if (prefs.getAthanVoice() == 12) {
      binding.athanVoiceGroup.check(binding.athanVoice12Button.getId());
    } else if (prefs.getAthanVoice() == 13) {
      binding.athanVoiceGroup.check(binding.athanVoice13Button.getId());
    }

    // Here 1 selects female and every other value male, matching the 0 and 1 written by the singer
    // group listener.
    if (prefs.getAthanSinger() == 1) {
      binding.athanSingerGroup.check(binding.femaleSingerButton.getId());
    } else {
      // Any other value selects the male singer.
      binding.athanSingerGroup.check(binding.maleSingerButton.getId());
    }

    if (prefs.getDaylightSavingTime() == 1) {
      binding.daylightSavingGroup.check(binding.daylightSavingAddHourButton.getId());
    } else if (prefs.getDaylightSavingTime() == -1) {
      binding.daylightSavingGroup.check(binding.daylightSavingMinusHourButton.getId());
    } else {
      // No daylight saving time offset.
      binding.daylightSavingGroup.check(binding.daylightSavingNoneButton.getId());
    }

    // The daylight saving note is shown only when its string resource is not empty.
    if (TextUtils.isEmpty(getString(R.string.prayer_settings_message_daylight_saving_time))) {
      binding.daylightSavingMessage.setVisibility(View.GONE);
    } else {
      binding.daylightSavingMessage.setVisibility(View.VISIBLE);
    }

    binding.backButton.setOnClickListener(this);
    // Called before the switch listener is attached, so its setChecked on useAthanSwitch writes
    // nothing and shows no toast.
    updateAthanControls();
    binding.useAthanSwitch.setOnCheckedChangeListener(this);
    binding.forceAthanSoundSwitch.setOnCheckedChangeListener(this);
    binding.athanBeforeSwitch.setOnCheckedChangeListener(this);
    binding.athanJomoaBeforeSwitch.setOnCheckedChangeListener(this);
    binding.athanVoiceGroup.setOnCheckedChangeListener(this);
    binding.athanSingerGroup.setOnCheckedChangeListener(this);
    binding.daylightSavingGroup.setOnCheckedChangeListener(this);
    return binding.getRoot();
  }

  /**
   * Brings the select-athan block and the dependent switches in line with the stored athan
   * setting. While athan is off the block cannot be clicked and forced sound and both early-alert
   * switches are disabled, though their stored values stay.
   */
  private void updateAthanControls() {
    if (prefs.isAthanEnabled()) {

      binding.selectAthanBlock.setOnClickListener(this);
      binding.selectAthanIcon.setImageResource(R.drawable.ic_settings_notifications);
      binding.selectAthanText.setText(R.string.prayer_settings_action_select_athan);
      binding.useAthanSwitch.setChecked(true);
      binding.athanJomoaBeforeSwitch.setEnabled(true);
      binding.athanBeforeSwitch.setEnabled(true);
      binding.forceAthanSoundSwitch.setEnabled(true);
    } else {

      binding.selectAthanBlock.setOnClickListener(null);
      binding.selectAthanIcon.setImageResource(R.drawable.ic_prayer_block_disabled);
      binding.selectAthanText.setText(R.string.prayer_settings_action_select_athan_error);
      binding.useAthanSwitch.setChecked(false);
      binding.athanJomoaBeforeSwitch.setEnabled(false);
      binding.athanBeforeSwitch.setEnabled(false);
      binding.forceAthanSoundSwitch.setEnabled(false);
    }
  }

  @Override
  public void onResume() {
    // Only calls the superclass; the notification and channel checks run when the view is created,
    // not when the fragment resumes.
    super.onResume();
  }
}
