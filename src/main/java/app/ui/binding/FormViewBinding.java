/*
 * Builds typed, final references to the form_view layout's views so callers reach them as fields
 * instead of repeating id lookups. inflate creates the view tree from R.layout.form_view, adds it
 * to a parent only when asked, and hands the root to bind. bind looks up each id in a fixed order
 * and calls the private constructor only after every lookup has succeeded. The object stores only
 * these references. The views stay part of the inflated tree, so any change made through a field
 * shows on screen, and the binding keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.dramevio.travelace.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so getRoot can hand the top LinearLayout to whatever hosts the form. The
 * class is final and its constructor private, so the only way to get an instance is through bind,
 * directly or via inflate.
 */
public final class FormViewBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed through getRoot. bind casts the view it
   * receives to LinearLayout, so a layout whose root is another type fails with ClassCastException
   * in bind, never later.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and non-null once construction succeeds, like every public field here. bind throws
   * instead of building the object whenever a lookup fails, so no field is ever left empty.
   */
  @NonNull
  public final MaterialAutoCompleteTextView autoCompleteText;

  /**
   * Assigned once in the constructor. This class attaches no click listeners, enabled states or
   * text to any button, so all behaviour comes from the code that owns the binding.
   */
  @NonNull
  public final MaterialButton btn_continue;

  /**
   * A MaterialButton like btn_continue. Styling such as icon and corners comes from the layout,
   * while listeners and enabled state are set by the owner.
   */
  @NonNull
  public final MaterialButton btn_link;

  @NonNull
  public final MaterialButton btn_mail;

  /**
   * The check_ boxes are independent CheckBox views. This class reads and writes none of their
   * checked states, so their starting values are whatever inflation of the layout produced.
   */
  @NonNull
  public final CheckBox check_admin;

  @NonNull
  public final CheckBox check_artist;

  @NonNull
  public final CheckBox check_autor;

  @NonNull
  public final CheckBox check_con;

  @NonNull
  public final CheckBox check_cont;

  @NonNull
  public final CheckBox check_desa;

  @NonNull
  public final CheckBox check_drop;

  @NonNull
  public final CheckBox check_epg;

  /**
   * MaterialCardView extends FrameLayout, so children placed in it stack on top of each other. The
   * binding keeps only the card itself.
   */
  @NonNull
  public final MaterialCardView dial_xml;

  /**
   * DatePicker numbers months from 0 to 11, so getMonth for March returns 2. Add 1 before showing
   * or storing a calendar month.
   */
  @NonNull
  public final DatePicker in_cal;

  /**
   * A TextInputLayout only wraps its edit field. Errors and hints set through setError or setHint
   * are drawn around that inner field, whose text must be read through the field itself or
   * getEditText.
   */
  @NonNull
  public final TextInputLayout in_com;

  /**
   * getText returns a live Editable that keeps changing as the user types. Store
   * getText().toString() when a snapshot is needed, not the Editable object.
   */
  @NonNull
  public final TextInputEditText in_email;

  /**
   * TextInputEditText declares getText as nullable, so guard against null before calling toString
   * on it, for this field as for in_email.
   */
  @NonNull
  public final TextInputEditText in_text;

  /**
   * A plain FrameLayout. Views added to it at run time with addView are drawn over the ones added
   * before them.
   */
  @NonNull
  public final FrameLayout lay_flt;

  /**
   * A ConstraintLayout Group draws nothing of its own. Setting its visibility applies that
   * visibility to every view it references, so setting the visibility of one of those views
   * directly can be overwritten the next time the group is applied.
   */
  @NonNull
  public final Group lay_pas;

  /**
   * Same kind of Group as lay_pas: its visibility is pushed onto the views it references.
   */
  @NonNull
  public final Group lay_ti;

  /**
   * Another Group. Hiding it hides every view it references, even if one of them was made visible
   * individually.
   */
  @NonNull
  public final Group lay_vi;

  /**
   * A TextInputLayout. As with in_com, the text lives in the wrapped field, not in this container.
   */
  @NonNull
  public final TextInputLayout lay_xml;

  /**
   * lock_1 and its siblings are plain ImageViews. Any change of image or visibility is made by
   * callers through these references, since this class sets none.
   */
  @NonNull
  public final ImageView lock_1;

  @NonNull
  public final ImageView lock_10;

  @NonNull
  public final ImageView lock_11;

  @NonNull
  public final ImageView lock_12;

  @NonNull
  public final ImageView lock_13;

  @NonNull
  public final ImageView lock_14;

  @NonNull
  public final ImageView lock_15;

  @NonNull
  public final ImageView lock_16;

  @NonNull
  public final ImageView lock_17;

  @NonNull
  public final ImageView lock_18;

  @NonNull
  public final ImageView lock_19;

  @NonNull
  public final ImageView lock_2;

  @NonNull
  public final ImageView lock_3;

  @NonNull
  public final ImageView lock_4;

  @NonNull
  public final ImageView lock_5;

  @NonNull
  public final ImageView lock_6;

  @NonNull
  public final ImageView lock_7;

  @NonNull
  public final ImageView lock_8;

  @NonNull
  public final ImageView lock_9;

  /**
   * A ConstraintLayout container. Its children are positioned by constraints declared in the
   * layout, so moving one at run time means changing its constraints or its LayoutParams.
   */
  @NonNull
  public final ConstraintLayout lyt_card;

  /**
   * A LinearLayout container. Children are placed one after another along its orientation.
   */
  @NonNull
  public final LinearLayout lyt_card2;

  /**
   * lyt_d1, lyt_d2 and lyt_d3 are ConstraintLayout containers that this class only references.
   */
  @NonNull
  public final ConstraintLayout lyt_d1;

  @NonNull
  public final ConstraintLayout lyt_d2;

  @NonNull
  public final ConstraintLayout lyt_d3;

  @NonNull
  public final ConstraintLayout lyt_dropdown;

  @NonNull
  public final ConstraintLayout lyt_g;

  @NonNull
  public final ConstraintLayout lyt_m1;

  /**
   * This is a different view from rootView. bind finds it among the root's descendants, so an id
   * carried only by the root would not match.
   */
  @NonNull
  public final LinearLayout lyt_parent;

  @NonNull
  public final ConstraintLayout lyt_row_4;

  @NonNull
  public final ConstraintLayout lyt_row_5;

  /**
   * getCheckedRadioButtonId returns -1 while no button in the group is checked, so code that reads
   * it must handle -1 before mapping the id to a button.
   */
  @NonNull
  public final RadioGroup radioGroup1;

  /**
   * Radio buttons exclude each other only when they are siblings inside the same RadioGroup. Which
   * group each radio_ch button belongs to is set by the layout, not here.
   */
  @NonNull
  public final RadioButton radio_ch1;

  /**
   * Declared right after radio_ch1 because the ids sort as text, not by number. The same order is
   * used in the constructor and in bind.
   */
  @NonNull
  public final RadioButton radio_ch10;

  @NonNull
  public final RadioButton radio_ch2;

  @NonNull
  public final RadioButton radio_ch3;

  @NonNull
  public final RadioButton radio_ch4;

  @NonNull
  public final RadioButton radio_ch5;

  @NonNull
  public final RadioButton radio_ch6;

  @NonNull
  public final RadioButton radio_ch7;

  @NonNull
  public final RadioButton radio_ch8;

  @NonNull
  public final RadioButton radio_ch9;

  /**
   * A second RadioGroup. The -1 rule for no checked button applies here too.
   */
  @NonNull
  public final RadioGroup radio_gr;

  /**
   * NestedScrollView accepts only one direct child. Scroll positions such as those given to
   * smoothScrollTo are measured within that child.
   */
  @NonNull
  public final NestedScrollView scroll;

  /**
   * The Material Slider holds a float that must lie between valueFrom and valueTo and, when a
   * stepSize is set, on a step. A value set outside those limits is rejected with an exception
   * when the slider is validated.
   */
  @NonNull
  public final Slider slider;

  /**
   * isChecked gives the on/off state. Setting it from code also fires any OnCheckedChangeListener
   * already registered, so restore saved state before adding the listener if the restore must not
   * trigger it.
   */
  @NonNull
  public final SwitchMaterial switch_material;

  /**
   * Another TextInputLayout wrapper. Its text is read through the inner field.
   */
  @NonNull
  public final TextInputLayout ti_xml;

  @NonNull
  public final TimePicker tp;

  /**
   * setText with an int treats the number as a string resource id. Showing the number 5 needs
   * String.valueOf(5); passing 5 directly fails with Resources.NotFoundException unless such a
   * resource exists.
   */
  @NonNull
  public final TextView txt_1;

  @NonNull
  public final TextView txt_2;

  @NonNull
  public final TextView txt_3;

  @NonNull
  public final TextView txt_4;

  @NonNull
  public final TextView txt_5;

  @NonNull
  public final TextView txt_6;

  @NonNull
  public final TextView txt_7;

  @NonNull
  public final TextView txt_8;

  @NonNull
  public final TextView txt_9;

  /**
   * The named txt_ views are TextViews like txt_1, and the same int-versus-string rule for setText
   * applies to each of them.
   */
  @NonNull
  public final TextView txt_avail;

  @NonNull
  public final TextView txt_bold;

  @NonNull
  public final TextView txt_head_com;

  @NonNull
  public final TextView txt_head_double;

  @NonNull
  public final TextView txt_head_single;

  @NonNull
  public final TextView txt_head_warna_checkbox;

  @NonNull
  public final TextView txt_head_warna_radio;

  @NonNull
  public final TextView txt_head_warna_switch;

  @NonNull
  public final TextView txt_inl;

  @NonNull
  public final TextView txt_lokal;

  @NonNull
  public final TextView txt_miring;

  @NonNull
  public final TextView txt_ti;

  @NonNull
  public final TextView txt_tid;

  @NonNull
  public final TextView txt_total;

  @NonNull
  public final TextView txt_trim;

  @NonNull
  public final TextView txt_up;

  @NonNull
  public final TextView txt_variable;

  @NonNull
  public final TextView txt_xml;

  /**
   * Typed as a plain View, so only View methods such as setVisibility or setBackgroundColor are
   * available without a cast.
   */
  @NonNull
  public final View vw_line;

  /**
   * A FrameLayout. Views added to it with addView are drawn over the ones added earlier, at its
   * top-left by default.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Suggestions come from an adapter or item list supplied outside this class. Filtering begins
   * once the typed text reaches the view's threshold length.
   */
  @NonNull
  public final MaterialAutoCompleteTextView actvTravelStyle;

  /**
   * A MaterialButton. This class gives it no listener, so any tap handling is wired by the owner.
   */
  @NonNull
  public final MaterialButton btnGoPro;

  /**
   * btnOneWeek and btnTwoWeeks are separate buttons with no link between them here. Any toggling
   * between them must be coded by the owner.
   */
  @NonNull
  public final MaterialButton btnOneWeek;

  @NonNull
  public final MaterialButton btnTwoWeeks;

  /**
   * The cb boxes are ordinary CheckBoxes whose checked states this class never touches.
   */
  @NonNull
  public final CheckBox cbBestLocations;

  @NonNull
  public final CheckBox cbCostEstimations;

  @NonNull
  public final CheckBox cbFlightBooking;

  @NonNull
  public final CheckBox cbInsights;

  @NonNull
  public final CheckBox cbLocalCuisine;

  /**
   * A CheckBox like its neighbours. This class wires no link between it and the other cb boxes, so
   * any effect it has on them has to be coded by the owner.
   */
  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final CheckBox cbWeather;

  @NonNull
  public final CheckBox cbWhatToWear;

  /**
   * A second DatePicker with the same zero-based month numbering: January is 0 and December is 11.
   */
  @NonNull
  public final DatePicker datePicker;

  /**
   * A TextInputEditText. Its getText is nullable and returns a live Editable, as described for
   * in_email and in_text.
   */
  @NonNull
  public final TextInputEditText etOtherConsiderations;

  @NonNull
  public final TextInputEditText etStayLocation;

  /**
   * The ProBadge images are plain ImageViews. Their visibility and images are set by callers only.
   */
  @NonNull
  public final ImageView firstProBadge;

  @NonNull
  public final ImageView fourthProBadge;

  /**
   * The header rows, ivArrow images and layout containers are separate views. This class links
   * none of them, so any behaviour tying a header to its arrow or its content is set up by the
   * owner.
   */
  @NonNull
  public final LinearLayout headerCompanions;

  @NonNull
  public final LinearLayout headerDate;

  @NonNull
  public final LinearLayout headerDuration;

  @NonNull
  public final LinearLayout headerInsights;

  @NonNull
  public final LinearLayout headerPremium;

  @NonNull
  public final LinearLayout headerStayLocation;

  @NonNull
  public final LinearLayout headerTransport;

  @NonNull
  public final LinearLayout headerTravelStyle;

  /**
   * setRotation takes degrees about the view's pivot, which defaults to its centre. For example,
   * 180 turns an arrow drawn pointing down so that it points up.
   */
  @NonNull
  public final ImageView ivArrowCompanions;

  @NonNull
  public final ImageView ivArrowDate;

  @NonNull
  public final ImageView ivArrowDuration;

  @NonNull
  public final ImageView ivArrowInsights;

  @NonNull
  public final ImageView ivArrowPremium;

  @NonNull
  public final ImageView ivArrowStayLocation;

  @NonNull
  public final ImageView ivArrowTransport;

  @NonNull
  public final ImageView ivArrowTravelStyle;

  /**
   * A LinearLayout container. Setting it to GONE removes it from layout entirely, while INVISIBLE
   * keeps its space.
   */
  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final LinearLayout layoutDuration;

  /**
   * Another LinearLayout that this class only references. Its visibility and contents are handled
   * by the owner.
   */
  @NonNull
  public final LinearLayout layoutFreeVersion;

  @NonNull
  public final LinearLayout layoutInsights;

  @NonNull
  public final LinearLayout layoutPremium;

  @NonNull
  public final LinearLayout layoutTravelStyle;

  /**
   * A RadioGroup. getCheckedRadioButtonId is -1 until the user or the code checks a button.
   */
  @NonNull
  public final RadioGroup rgCompanions;

  /**
   * Same -1 rule as rgCompanions. check(id) with -1 clears the selection.
   */
  @NonNull
  public final RadioGroup rgTransport;

  @NonNull
  public final ImageView secondProBadge;

  /**
   * getValue returns a float, so a reading of 7.0f must be converted, for example with Math.round,
   * before it is used as an int.
   */
  @NonNull
  public final Slider sliderDuration;

  /**
   * A SwitchMaterial. As with switch_material, setChecked from code fires any registered
   * OnCheckedChangeListener.
   */
  @NonNull
  public final SwitchMaterial switchArrivalTime;

  @NonNull
  public final ImageView thirdProBadge;

  /**
   * A TextInputLayout that wraps a field. setError on it shows a message, and setError(null)
   * clears it again.
   */
  @NonNull
  public final TextInputLayout tilStayLocation;

  /**
   * getHour returns 0 to 23 whatever the display mode, so 3 PM reads as 15. Use setIs24HourView
   * only to change how the time is shown.
   */
  @NonNull
  public final TimePicker timePicker;

  /**
   * The tv views are TextViews that the binding only references. No text is set on them here.
   */
  @NonNull
  public final TextView tvCompanions;

  @NonNull
  public final TextView tvCredits;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvStayLocation;

  @NonNull
  public final TextView tvTransport;

  @NonNull
  public final TextView tvTravelStyle;

  /**
   * Stores each argument in the field of the same name and does nothing else. Parameters are
   * matched by position and many share a type, so the argument list in bind must keep exactly this
   * order: swapping lock_10 and lock_2, both ImageView, would still compile but put each view into
   * the other's field. After lock_1 the order is lock_10 to lock_19 and only then lock_2 to
   * lock_9.
   */
  private FormViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView autoCompleteText,
      @NonNull MaterialButton btn_continue, @NonNull MaterialButton btn_link,
      @NonNull MaterialButton btn_mail, @NonNull CheckBox check_admin,
      @NonNull CheckBox check_artist, @NonNull CheckBox check_autor, @NonNull CheckBox check_con,
      @NonNull CheckBox check_cont, @NonNull CheckBox check_desa, @NonNull CheckBox check_drop,
      @NonNull CheckBox check_epg, @NonNull MaterialCardView dial_xml, @NonNull DatePicker in_cal,
      @NonNull TextInputLayout in_com, @NonNull TextInputEditText in_email,
      @NonNull TextInputEditText in_text, @NonNull FrameLayout lay_flt, @NonNull Group lay_pas,
      @NonNull Group lay_ti, @NonNull Group lay_vi, @NonNull TextInputLayout lay_xml,
      @NonNull ImageView lock_1, @NonNull ImageView lock_10, @NonNull ImageView lock_11,
      @NonNull ImageView lock_12, @NonNull ImageView lock_13, @NonNull ImageView lock_14,
      @NonNull ImageView lock_15, @NonNull ImageView lock_16, @NonNull ImageView lock_17,
      @NonNull ImageView lock_18, @NonNull ImageView lock_19, @NonNull ImageView lock_2,
      @NonNull ImageView lock_3, @NonNull ImageView lock_4, @NonNull ImageView lock_5,
      @NonNull ImageView lock_6, @NonNull ImageView lock_7, @NonNull ImageView lock_8,
      @NonNull ImageView lock_9, @NonNull ConstraintLayout lyt_card,
      @NonNull LinearLayout lyt_card2, @NonNull ConstraintLayout lyt_d1,
      @NonNull ConstraintLayout lyt_d2, @NonNull ConstraintLayout lyt_d3,
      @NonNull ConstraintLayout lyt_dropdown, @NonNull ConstraintLayout lyt_g,
      @NonNull ConstraintLayout lyt_m1,
      @NonNull LinearLayout lyt_parent, @NonNull ConstraintLayout lyt_row_4,
      @NonNull ConstraintLayout lyt_row_5, @NonNull RadioGroup radioGroup1,
      @NonNull RadioButton radio_ch1, @NonNull RadioButton radio_ch10,
      @NonNull RadioButton radio_ch2, @NonNull RadioButton radio_ch3, @NonNull RadioButton radio_ch4,
      @NonNull RadioButton radio_ch5, @NonNull RadioButton radio_ch6, @NonNull RadioButton radio_ch7,
      @NonNull RadioButton radio_ch8, @NonNull RadioButton radio_ch9, @NonNull RadioGroup radio_gr,
      @NonNull NestedScrollView scroll, @NonNull Slider slider,
      @NonNull SwitchMaterial switch_material, @NonNull TextInputLayout ti_xml,
      @NonNull TimePicker tp, @NonNull TextView txt_1,
      @NonNull TextView txt_2, @NonNull TextView txt_3,
      @NonNull TextView txt_4, @NonNull TextView txt_5, @NonNull TextView txt_6,
      @NonNull TextView txt_7, @NonNull TextView txt_8, @NonNull TextView txt_9,
      @NonNull TextView txt_avail, @NonNull TextView txt_bold, @NonNull TextView txt_head_com,
      @NonNull TextView txt_head_double, @NonNull TextView txt_head_single,
      @NonNull TextView txt_head_warna_checkbox, @NonNull TextView txt_head_warna_radio,
      @NonNull TextView txt_head_warna_switch, @NonNull TextView txt_inl,
      @NonNull TextView txt_lokal, @NonNull TextView txt_miring, @NonNull TextView txt_ti,
      @NonNull TextView txt_tid, @NonNull TextView txt_total, @NonNull TextView txt_trim,
      @NonNull TextView txt_up, @NonNull TextView txt_variable, @NonNull TextView txt_xml,
      @NonNull View vw_line, @NonNull FrameLayout adContainer, @NonNull MaterialAutoCompleteTextView actvTravelStyle, @NonNull MaterialButton btnGoPro, @NonNull MaterialButton btnOneWeek, @NonNull MaterialButton btnTwoWeeks, @NonNull CheckBox cbBestLocations, @NonNull CheckBox cbCostEstimations, @NonNull CheckBox cbFlightBooking, @NonNull CheckBox cbInsights, @NonNull CheckBox cbLocalCuisine, @NonNull CheckBox cbSelectAll, @NonNull CheckBox cbWeather, @NonNull CheckBox cbWhatToWear, @NonNull DatePicker datePicker, @NonNull TextInputEditText etOtherConsiderations, @NonNull TextInputEditText etStayLocation, @NonNull ImageView firstProBadge, @NonNull ImageView fourthProBadge, @NonNull LinearLayout headerCompanions, @NonNull LinearLayout headerDate, @NonNull LinearLayout headerDuration, @NonNull LinearLayout headerInsights, @NonNull LinearLayout headerPremium, @NonNull LinearLayout headerStayLocation, @NonNull LinearLayout headerTransport, @NonNull LinearLayout headerTravelStyle, @NonNull ImageView ivArrowCompanions, @NonNull ImageView ivArrowDate, @NonNull ImageView ivArrowDuration, @NonNull ImageView ivArrowInsights, @NonNull ImageView ivArrowPremium, @NonNull ImageView ivArrowStayLocation, @NonNull ImageView ivArrowTransport, @NonNull ImageView ivArrowTravelStyle, @NonNull LinearLayout layoutDate, @NonNull LinearLayout layoutDuration, @NonNull LinearLayout layoutFreeVersion, @NonNull LinearLayout layoutInsights, @NonNull LinearLayout layoutPremium, @NonNull LinearLayout layoutTravelStyle, @NonNull RadioGroup rgCompanions, @NonNull RadioGroup rgTransport, @NonNull ImageView secondProBadge, @NonNull Slider sliderDuration, @NonNull SwitchMaterial switchArrivalTime, @NonNull ImageView thirdProBadge, @NonNull TextInputLayout tilStayLocation, @NonNull TimePicker timePicker, @NonNull TextView tvCompanions, @NonNull TextView tvCredits, @NonNull TextView tvDate, @NonNull TextView tvDuration, @NonNull TextView tvStayLocation, @NonNull TextView tvTransport, @NonNull TextView tvTravelStyle) {
    // No null checks are made here. The @NonNull markers hold only because bind reaches this
    // constructor after every lookup has succeeded.
    this.rootView = rootView;
    this.autoCompleteText = autoCompleteText;
    this.btn_continue = btn_continue;
    this.btn_link = btn_link;
    this.btn_mail = btn_mail;
    this.check_admin = check_admin;
    this.check_artist = check_artist;
    this.check_autor = check_autor;
    this.check_con = check_con;
    this.check_cont = check_cont;
    this.check_desa = check_desa;
    this.check_drop = check_drop;
    this.check_epg = check_epg;
    this.dial_xml = dial_xml;
    this.in_cal = in_cal;
    this.in_com = in_com;
    this.in_email = in_email;
    this.in_text = in_text;
    this.lay_flt = lay_flt;
    this.lay_pas = lay_pas;
    this.lay_ti = lay_ti;
    this.lay_vi = lay_vi;
    this.lay_xml = lay_xml;
    this.lock_1 = lock_1;
    this.lock_10 = lock_10;
    this.lock_11 = lock_11;
    this.lock_12 = lock_12;
    this.lock_13 = lock_13;
    this.lock_14 = lock_14;
    this.lock_15 = lock_15;
    this.lock_16 = lock_16;
    this.lock_17 = lock_17;
    this.lock_18 = lock_18;
    this.lock_19 = lock_19;
    this.lock_2 = lock_2;
    this.lock_3 = lock_3;
    this.lock_4 = lock_4;
    this.lock_5 = lock_5;
    this.lock_6 = lock_6;
    this.lock_7 = lock_7;
    this.lock_8 = lock_8;
    this.lock_9 = lock_9;
    this.lyt_card = lyt_card;
    this.lyt_card2 = lyt_card2;
    this.lyt_d1 = lyt_d1;
    this.lyt_d2 = lyt_d2;
    this.lyt_d3 = lyt_d3;
    this.lyt_dropdown = lyt_dropdown;
    this.lyt_g = lyt_g;
    this.lyt_m1 = lyt_m1;
    this.lyt_parent = lyt_parent;
    this.lyt_row_4 = lyt_row_4;
    this.lyt_row_5 = lyt_row_5;
    this.radioGroup1 = radioGroup1;
    this.radio_ch1 = radio_ch1;
    this.radio_ch10 = radio_ch10;
    this.radio_ch2 = radio_ch2;
    this.radio_ch3 = radio_ch3;
    this.radio_ch4 = radio_ch4;
    this.radio_ch5 = radio_ch5;
    this.radio_ch6 = radio_ch6;
    this.radio_ch7 = radio_ch7;
    this.radio_ch8 = radio_ch8;
    this.radio_ch9 = radio_ch9;
    this.radio_gr = radio_gr;
    this.scroll = scroll;
    this.slider = slider;
    this.switch_material = switch_material;
    this.ti_xml = ti_xml;
    this.tp = tp;
    this.txt_1 = txt_1;
    this.txt_2 = txt_2;
    this.txt_3 = txt_3;
    this.txt_4 = txt_4;
    this.txt_5 = txt_5;
    this.txt_6 = txt_6;
    this.txt_7 = txt_7;
    this.txt_8 = txt_8;
    this.txt_9 = txt_9;
    this.txt_avail = txt_avail;
    this.txt_bold = txt_bold;
    this.txt_head_com = txt_head_com;
    this.txt_head_double = txt_head_double;
    this.txt_head_single = txt_head_single;
    this.txt_head_warna_checkbox = txt_head_warna_checkbox;
    this.txt_head_warna_radio = txt_head_warna_radio;
    this.txt_head_warna_switch = txt_head_warna_switch;
    this.txt_inl = txt_inl;
    this.txt_lokal = txt_lokal;
    this.txt_miring = txt_miring;
    this.txt_ti = txt_ti;
    this.txt_tid = txt_tid;
    this.txt_total = txt_total;
    this.txt_trim = txt_trim;
    this.txt_up = txt_up;
    this.txt_variable = txt_variable;
    this.txt_xml = txt_xml;
    this.vw_line = vw_line;
    // A second run of fields starts here. Adding a view means adding a field, a parameter in the
    // matching position, an assignment here, a lookup in bind and an argument in the same position
    // of bind's constructor call.
    this.adContainer = adContainer;
    this.actvTravelStyle = actvTravelStyle;
    this.btnGoPro = btnGoPro;
    this.btnOneWeek = btnOneWeek;
    this.btnTwoWeeks = btnTwoWeeks;
    this.cbBestLocations = cbBestLocations;
    this.cbCostEstimations = cbCostEstimations;
    this.cbFlightBooking = cbFlightBooking;
    this.cbInsights = cbInsights;
    this.cbLocalCuisine = cbLocalCuisine;
    this.cbSelectAll = cbSelectAll;
    this.cbWeather = cbWeather;
    this.cbWhatToWear = cbWhatToWear;
    this.datePicker = datePicker;
    this.etOtherConsiderations = etOtherConsiderations;
    this.etStayLocation = etStayLocation;
    this.firstProBadge = firstProBadge;
    this.fourthProBadge = fourthProBadge;
    this.headerCompanions = headerCompanions;
    this.headerDate = headerDate;
    this.headerDuration = headerDuration;
    this.headerInsights = headerInsights;
    this.headerPremium = headerPremium;
    this.headerStayLocation = headerStayLocation;
    this.headerTransport = headerTransport;
    this.headerTravelStyle = headerTravelStyle;
    this.ivArrowCompanions = ivArrowCompanions;
    this.ivArrowDate = ivArrowDate;
    this.ivArrowDuration = ivArrowDuration;
    this.ivArrowInsights = ivArrowInsights;
    this.ivArrowPremium = ivArrowPremium;
    this.ivArrowStayLocation = ivArrowStayLocation;
    this.ivArrowTransport = ivArrowTransport;
    this.ivArrowTravelStyle = ivArrowTravelStyle;
    this.layoutDate = layoutDate;
    this.layoutDuration = layoutDuration;
    this.layoutFreeVersion = layoutFreeVersion;
    this.layoutInsights = layoutInsights;
    this.layoutPremium = layoutPremium;
    this.layoutTravelStyle = layoutTravelStyle;
    this.rgCompanions = rgCompanions;
    this.rgTransport = rgTransport;
    this.secondProBadge = secondProBadge;
    this.sliderDuration = sliderDuration;
    this.switchArrivalTime = switchArrivalTime;
    this.thirdProBadge = thirdProBadge;
    this.tilStayLocation = tilStayLocation;
    this.timePicker = timePicker;
    this.tvCompanions = tvCompanions;
    this.tvCredits = tvCredits;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvStayLocation = tvStayLocation;
    this.tvTransport = tvTransport;
    this.tvTravelStyle = tvTravelStyle;
  }

  /**
   * Returns the same root instance on every call. The return type is narrowed from ViewBinding's
   * View to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the view tree and its binding in one step. When attachToParent is true, parent must be
   * non-null because the new tree is added to it with addView.
   */
  @NonNull
  public static FormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false makes the call return the new root itself, not
    // parent. A non-null parent still supplies the LayoutParams type, so the root's layout width
    // and height from the XML are kept.
    View root = inflater.inflate(R.layout.form_view, parent, false);
    // Attaching here, after inflation, keeps root pointing at the form's own view, which bind
    // needs for its cast and its lookups.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws after root may already have been added to parent,
    // so the tree can remain in the parent with no binding returned.
    return bind(root);
  }

  /**
   * Binds a tree that already exists, such as one inflated by this class's inflate or elsewhere.
   * Lookups run strictly in the order written and stop at the first failure, so views later in the
   * list are never searched.
   */
  @NonNull
  public static FormViewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup leave with break, skipping the constructor call.
    // id holds the failing lookup's id because it is assigned just before each search.
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its generic result is cast to the declared local type, so a view with this id but
      // another class throws ClassCastException instead of reaching the null check.
      id = R.id.autoCompleteText;
      MaterialAutoCompleteTextView autoCompleteText = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with this id exists below the root. Example: if autoCompleteText
      // is absent, id keeps R.id.autoCompleteText, the block ends, and the message names
      // autoCompleteText.
      if (autoCompleteText == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      MaterialButton btn_continue = ViewBindings.findChildViewById(rootView, id);
      if (btn_continue == null) {
        break missingId;
      }

      id = R.id.btn_link;
      MaterialButton btn_link = ViewBindings.findChildViewById(rootView, id);
      if (btn_link == null) {
        break missingId;
      }

      id = R.id.btn_mail;
      MaterialButton btn_mail = ViewBindings.findChildViewById(rootView, id);
      if (btn_mail == null) {
        break missingId;
      }

      id = R.id.check_admin;
      CheckBox check_admin = ViewBindings.findChildViewById(rootView, id);
      if (check_admin == null) {
        break missingId;
      }

      id = R.id.check_artist;
      CheckBox check_artist = ViewBindings.findChildViewById(rootView, id);
      if (check_artist == null) {
        break missingId;
      }

      id = R.id.check_autor;
      CheckBox check_autor = ViewBindings.findChildViewById(rootView, id);
      if (check_autor == null) {
        break missingId;
      }

      id = R.id.check_con;
      CheckBox check_con = ViewBindings.findChildViewById(rootView, id);
      if (check_con == null) {
        break missingId;
      }

      id = R.id.check_cont;
      CheckBox check_cont = ViewBindings.findChildViewById(rootView, id);
      if (check_cont == null) {
        break missingId;
      }

      id = R.id.check_desa;
      CheckBox check_desa = ViewBindings.findChildViewById(rootView, id);
      if (check_desa == null) {
        break missingId;
      }

      id = R.id.check_drop;
      CheckBox check_drop = ViewBindings.findChildViewById(rootView, id);
      if (check_drop == null) {
        break missingId;
      }

      id = R.id.check_epg;
      CheckBox check_epg = ViewBindings.findChildViewById(rootView, id);
      if (check_epg == null) {
        break missingId;
      }

      id = R.id.dial_xml;
      MaterialCardView dial_xml = ViewBindings.findChildViewById(rootView, id);
      if (dial_xml == null) {
        break missingId;
      }

      id = R.id.in_cal;
      DatePicker in_cal = ViewBindings.findChildViewById(rootView, id);
      if (in_cal == null) {
        break missingId;
      }

      id = R.id.in_com;
      TextInputLayout in_com = ViewBindings.findChildViewById(rootView, id);
      if (in_com == null) {
        break missingId;
      }

      id = R.id.in_email;
      TextInputEditText in_email = ViewBindings.findChildViewById(rootView, id);
      if (in_email == null) {
        break missingId;
      }

      id = R.id.in_text;
      TextInputEditText in_text = ViewBindings.findChildViewById(rootView, id);
      if (in_text == null) {
        break missingId;
      }

      id = R.id.lay_flt;
      FrameLayout lay_flt = ViewBindings.findChildViewById(rootView, id);
      if (lay_flt == null) {
        break missingId;
      }

      id = R.id.lay_pas;
      Group lay_pas = ViewBindings.findChildViewById(rootView, id);
      if (lay_pas == null) {
        break missingId;
      }

      id = R.id.lay_ti;
      Group lay_ti = ViewBindings.findChildViewById(rootView, id);
      if (lay_ti == null) {
        break missingId;
      }

      id = R.id.lay_vi;
      Group lay_vi = ViewBindings.findChildViewById(rootView, id);
      if (lay_vi == null) {
        break missingId;
      }

      id = R.id.lay_xml;
      TextInputLayout lay_xml = ViewBindings.findChildViewById(rootView, id);
      if (lay_xml == null) {
        break missingId;
      }

      // The lock_ lookups follow text order. If both lock_2 and lock_10 are absent, the error
      // names lock_10, because it is searched first.
      id = R.id.lock_1;
      ImageView lock_1 = ViewBindings.findChildViewById(rootView, id);
      if (lock_1 == null) {
        break missingId;
      }

      id = R.id.lock_10;
      ImageView lock_10 = ViewBindings.findChildViewById(rootView, id);
      if (lock_10 == null) {
        break missingId;
      }

      id = R.id.lock_11;
      ImageView lock_11 = ViewBindings.findChildViewById(rootView, id);
      if (lock_11 == null) {
        break missingId;
      }

      id = R.id.lock_12;
      ImageView lock_12 = ViewBindings.findChildViewById(rootView, id);
      if (lock_12 == null) {
        break missingId;
      }

      id = R.id.lock_13;
      ImageView lock_13 = ViewBindings.findChildViewById(rootView, id);
      if (lock_13 == null) {
        break missingId;
      }

      id = R.id.lock_14;
      ImageView lock_14 = ViewBindings.findChildViewById(rootView, id);
      if (lock_14 == null) {
        break missingId;
      }

      id = R.id.lock_15;
      ImageView lock_15 = ViewBindings.findChildViewById(rootView, id);
      if (lock_15 == null) {
        break missingId;
      }

      id = R.id.lock_16;
      ImageView lock_16 = ViewBindings.findChildViewById(rootView, id);
      if (lock_16 == null) {
        break missingId;
      }

      id = R.id.lock_17;
      ImageView lock_17 = ViewBindings.findChildViewById(rootView, id);
      if (lock_17 == null) {
        break missingId;
      }

      id = R.id.lock_18;
      ImageView lock_18 = ViewBindings.findChildViewById(rootView, id);
      if (lock_18 == null) {
        break missingId;
      }

      id = R.id.lock_19;
      ImageView lock_19 = ViewBindings.findChildViewById(rootView, id);
      if (lock_19 == null) {
        break missingId;
      }

      id = R.id.lock_2;
      ImageView lock_2 = ViewBindings.findChildViewById(rootView, id);
      if (lock_2 == null) {
        break missingId;
      }

      id = R.id.lock_3;
      ImageView lock_3 = ViewBindings.findChildViewById(rootView, id);
      if (lock_3 == null) {
        break missingId;
      }

      id = R.id.lock_4;
      ImageView lock_4 = ViewBindings.findChildViewById(rootView, id);
      if (lock_4 == null) {
        break missingId;
      }

      id = R.id.lock_5;
      ImageView lock_5 = ViewBindings.findChildViewById(rootView, id);
      if (lock_5 == null) {
        break missingId;
      }

      id = R.id.lock_6;
      ImageView lock_6 = ViewBindings.findChildViewById(rootView, id);
      if (lock_6 == null) {
        break missingId;
      }

      id = R.id.lock_7;
      ImageView lock_7 = ViewBindings.findChildViewById(rootView, id);
      if (lock_7 == null) {
        break missingId;
      }

      id = R.id.lock_8;
      ImageView lock_8 = ViewBindings.findChildViewById(rootView, id);
      if (lock_8 == null) {
        break missingId;
      }

      id = R.id.lock_9;
      ImageView lock_9 = ViewBindings.findChildViewById(rootView, id);
      if (lock_9 == null) {
        break missingId;
      }

      id = R.id.lyt_card;
      ConstraintLayout lyt_card = ViewBindings.findChildViewById(rootView, id);
      if (lyt_card == null) {
        break missingId;
      }

      id = R.id.lyt_card2;
      LinearLayout lyt_card2 = ViewBindings.findChildViewById(rootView, id);
      if (lyt_card2 == null) {
        break missingId;
      }

      id = R.id.lyt_d1;
      ConstraintLayout lyt_d1 = ViewBindings.findChildViewById(rootView, id);
      if (lyt_d1 == null) {
        break missingId;
      }

      id = R.id.lyt_d2;
      ConstraintLayout lyt_d2 = ViewBindings.findChildViewById(rootView, id);
      if (lyt_d2 == null) {
        break missingId;
      }

      id = R.id.lyt_d3;
      ConstraintLayout lyt_d3 = ViewBindings.findChildViewById(rootView, id);
      if (lyt_d3 == null) {
        break missingId;
      }

      id = R.id.lyt_dropdown;
      ConstraintLayout lyt_dropdown = ViewBindings.findChildViewById(rootView, id);
      if (lyt_dropdown == null) {
        break missingId;
      }

      id = R.id.lyt_g;
      ConstraintLayout lyt_g = ViewBindings.findChildViewById(rootView, id);
      if (lyt_g == null) {
        break missingId;
      }

      id = R.id.lyt_m1;
      ConstraintLayout lyt_m1 = ViewBindings.findChildViewById(rootView, id);
      if (lyt_m1 == null) {
        break missingId;
      }

      // Must be a descendant of rootView. If only the root carried this id, this lookup would
      // return null and bind would throw.
      id = R.id.lyt_parent;
      LinearLayout lyt_parent = ViewBindings.findChildViewById(rootView, id);
      if (lyt_parent == null) {
        break missingId;
      }

      id = R.id.lyt_row_4;
      ConstraintLayout lyt_row_4 = ViewBindings.findChildViewById(rootView, id);
      if (lyt_row_4 == null) {
        break missingId;
      }

      id = R.id.lyt_row_5;
      ConstraintLayout lyt_row_5 = ViewBindings.findChildViewById(rootView, id);
      if (lyt_row_5 == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      // radio_ch10 is searched right after radio_ch1. With radio_ch10 and radio_ch2 both absent,
      // the reported id is radio_ch10.
      id = R.id.radio_ch1;
      RadioButton radio_ch1 = ViewBindings.findChildViewById(rootView, id);
      if (radio_ch1 == null) {
        break missingId;
      }

      id = R.id.radio_ch10;
      RadioButton radio_ch10 = ViewBindings.findChildViewById(rootView, id);
      if (radio_ch10 == null) {
        break missingId;
      }

      id = R.id.radio_ch2;
      RadioButton radio_ch2 = ViewBindings.findChildViewById(rootView, id);
      if (radio_ch2 == null) {
        break missingId;
      }

      id = R.id.radio_ch3;
      RadioButton radio_ch3 = ViewBindings.findChildViewById(rootView, id);
      if (radio_ch3 == null) {
        break missingId;
      }

      id = R.id.radio_ch4;
      RadioButton radio_ch4 = ViewBindings.findChildViewById(rootView, id);
      if (radio_ch4 == null) {
        break missingId;
      }

      id = R.id.radio_ch5;
      RadioButton radio_ch5 = ViewBindings.findChildViewById(rootView, id);
      if (radio_ch5 == null) {
        break missingId;
      }

      id = R.id.radio_ch6;
      RadioButton radio_ch6 = ViewBindings.findChildViewById(rootView, id);
      if (radio_ch6 == null) {
        break missingId;
      }

      id = R.id.radio_ch7;
      RadioButton radio_ch7 = ViewBindings.findChildViewById(rootView, id);
      if (radio_ch7 == null) {
        break missingId;
      }

      id = R.id.radio_ch8;
      RadioButton radio_ch8 = ViewBindings.findChildViewById(rootView, id);
      if (radio_ch8 == null) {
        break missingId;
      }

      id = R.id.radio_ch9;
      RadioButton radio_ch9 = ViewBindings.findChildViewById(rootView, id);
      if (radio_ch9 == null) {
        break missingId;
      }

      id = R.id.radio_gr;
      RadioGroup radio_gr = ViewBindings.findChildViewById(rootView, id);
      if (radio_gr == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView. A plain ScrollView with this id fails with
      // ClassCastException at this assignment.
      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.switch_material;
      SwitchMaterial switch_material = ViewBindings.findChildViewById(rootView, id);
      if (switch_material == null) {
        break missingId;
      }

      id = R.id.ti_xml;
      TextInputLayout ti_xml = ViewBindings.findChildViewById(rootView, id);
      if (ti_xml == null) {
        break missingId;
      }

      id = R.id.tp;
      TimePicker tp = ViewBindings.findChildViewById(rootView, id);
      if (tp == null) {
        break missingId;
      }

      id = R.id.txt_1;
      TextView txt_1 = ViewBindings.findChildViewById(rootView, id);
      if (txt_1 == null) {
        break missingId;
      }

      id = R.id.txt_2;
      TextView txt_2 = ViewBindings.findChildViewById(rootView, id);
      if (txt_2 == null) {
        break missingId;
      }

      id = R.id.txt_3;
      TextView txt_3 = ViewBindings.findChildViewById(rootView, id);
      if (txt_3 == null) {
        break missingId;
      }

      id = R.id.txt_4;
      TextView txt_4 = ViewBindings.findChildViewById(rootView, id);
      if (txt_4 == null) {
        break missingId;
      }

      id = R.id.txt_5;
      TextView txt_5 = ViewBindings.findChildViewById(rootView, id);
      if (txt_5 == null) {
        break missingId;
      }

      id = R.id.txt_6;
      TextView txt_6 = ViewBindings.findChildViewById(rootView, id);
      if (txt_6 == null) {
        break missingId;
      }

      id = R.id.txt_7;
      TextView txt_7 = ViewBindings.findChildViewById(rootView, id);
      if (txt_7 == null) {
        break missingId;
      }

      id = R.id.txt_8;
      TextView txt_8 = ViewBindings.findChildViewById(rootView, id);
      if (txt_8 == null) {
        break missingId;
      }

      id = R.id.txt_9;
      TextView txt_9 = ViewBindings.findChildViewById(rootView, id);
      if (txt_9 == null) {
        break missingId;
      }

      id = R.id.txt_avail;
      TextView txt_avail = ViewBindings.findChildViewById(rootView, id);
      if (txt_avail == null) {
        break missingId;
      }

      id = R.id.txt_bold;
      TextView txt_bold = ViewBindings.findChildViewById(rootView, id);
      if (txt_bold == null) {
        break missingId;
      }

      id = R.id.txt_head_com;
      TextView txt_head_com = ViewBindings.findChildViewById(rootView, id);
      if (txt_head_com == null) {
        break missingId;
      }

      id = R.id.txt_head_double;
      TextView txt_head_double = ViewBindings.findChildViewById(rootView, id);
      if (txt_head_double == null) {
        break missingId;
      }

      id = R.id.txt_head_single;
      TextView txt_head_single = ViewBindings.findChildViewById(rootView, id);
      if (txt_head_single == null) {
        break missingId;
      }

      id = R.id.txt_head_warna_checkbox;
      TextView txt_head_warna_checkbox = ViewBindings.findChildViewById(rootView, id);
      if (txt_head_warna_checkbox == null) {
        break missingId;
      }

      id = R.id.txt_head_warna_radio;
      TextView txt_head_warna_radio = ViewBindings.findChildViewById(rootView, id);
      if (txt_head_warna_radio == null) {
        break missingId;
      }

      id = R.id.txt_head_warna_switch;
      TextView txt_head_warna_switch = ViewBindings.findChildViewById(rootView, id);
      if (txt_head_warna_switch == null) {
        break missingId;
      }

      id = R.id.txt_inl;
      TextView txt_inl = ViewBindings.findChildViewById(rootView, id);
      if (txt_inl == null) {
        break missingId;
      }

      id = R.id.txt_lokal;
      TextView txt_lokal = ViewBindings.findChildViewById(rootView, id);
      if (txt_lokal == null) {
        break missingId;
      }

      id = R.id.txt_miring;
      TextView txt_miring = ViewBindings.findChildViewById(rootView, id);
      if (txt_miring == null) {
        break missingId;
      }

      id = R.id.txt_ti;
      TextView txt_ti = ViewBindings.findChildViewById(rootView, id);
      if (txt_ti == null) {
        break missingId;
      }

      id = R.id.txt_tid;
      TextView txt_tid = ViewBindings.findChildViewById(rootView, id);
      if (txt_tid == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txt_total = ViewBindings.findChildViewById(rootView, id);
      if (txt_total == null) {
        break missingId;
      }

      id = R.id.txt_trim;
      TextView txt_trim = ViewBindings.findChildViewById(rootView, id);
      if (txt_trim == null) {
        break missingId;
      }

      id = R.id.txt_up;
      TextView txt_up = ViewBindings.findChildViewById(rootView, id);
      if (txt_up == null) {
        break missingId;
      }

      id = R.id.txt_variable;
      TextView txt_variable = ViewBindings.findChildViewById(rootView, id);
      if (txt_variable == null) {
        break missingId;
      }

      id = R.id.txt_xml;
      TextView txt_xml = ViewBindings.findChildViewById(rootView, id);
      if (txt_xml == null) {
        break missingId;
      }

      // Typed as View, so any view class with this id passes the cast. Only its presence is
      // checked.
      id = R.id.vw_line;
      View vw_line = ViewBindings.findChildViewById(rootView, id);
      if (vw_line == null) {
        break missingId;
      }

      // The second run of lookups. Its order decides only which missing id gets reported, because
      // the constructor call below passes the locals by name.
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.actvTravelStyle;
      MaterialAutoCompleteTextView actvTravelStyle = ViewBindings.findChildViewById(rootView, id);
      if (actvTravelStyle == null) {
        break missingId;
      }

      id = R.id.btnGoPro;
      MaterialButton btnGoPro = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPro == null) {
        break missingId;
      }

      id = R.id.btnOneWeek;
      MaterialButton btnOneWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnOneWeek == null) {
        break missingId;
      }

      id = R.id.btnTwoWeeks;
      MaterialButton btnTwoWeeks = ViewBindings.findChildViewById(rootView, id);
      if (btnTwoWeeks == null) {
        break missingId;
      }

      id = R.id.cbBestLocations;
      CheckBox cbBestLocations = ViewBindings.findChildViewById(rootView, id);
      if (cbBestLocations == null) {
        break missingId;
      }

      id = R.id.cbCostEstimations;
      CheckBox cbCostEstimations = ViewBindings.findChildViewById(rootView, id);
      if (cbCostEstimations == null) {
        break missingId;
      }

      id = R.id.cbFlightBooking;
      CheckBox cbFlightBooking = ViewBindings.findChildViewById(rootView, id);
      if (cbFlightBooking == null) {
        break missingId;
      }

      id = R.id.cbInsights;
      CheckBox cbInsights = ViewBindings.findChildViewById(rootView, id);
      if (cbInsights == null) {
        break missingId;
      }

      id = R.id.cbLocalCuisine;
      CheckBox cbLocalCuisine = ViewBindings.findChildViewById(rootView, id);
      if (cbLocalCuisine == null) {
        break missingId;
      }

      id = R.id.cbSelectAll;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.cbWeather;
      CheckBox cbWeather = ViewBindings.findChildViewById(rootView, id);
      if (cbWeather == null) {
        break missingId;
      }

      id = R.id.cbWhatToWear;
      CheckBox cbWhatToWear = ViewBindings.findChildViewById(rootView, id);
      if (cbWhatToWear == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.etOtherConsiderations;
      TextInputEditText etOtherConsiderations = ViewBindings.findChildViewById(rootView, id);
      if (etOtherConsiderations == null) {
        break missingId;
      }

      id = R.id.etStayLocation;
      TextInputEditText etStayLocation = ViewBindings.findChildViewById(rootView, id);
      if (etStayLocation == null) {
        break missingId;
      }

      id = R.id.firstProBadge;
      ImageView firstProBadge = ViewBindings.findChildViewById(rootView, id);
      if (firstProBadge == null) {
        break missingId;
      }

      id = R.id.fourthProBadge;
      ImageView fourthProBadge = ViewBindings.findChildViewById(rootView, id);
      if (fourthProBadge == null) {
        break missingId;
      }

      id = R.id.headerCompanions;
      LinearLayout headerCompanions = ViewBindings.findChildViewById(rootView, id);
      if (headerCompanions == null) {
        break missingId;
      }

      id = R.id.headerDate;
      LinearLayout headerDate = ViewBindings.findChildViewById(rootView, id);
      if (headerDate == null) {
        break missingId;
      }

      id = R.id.headerDuration;
      LinearLayout headerDuration = ViewBindings.findChildViewById(rootView, id);
      if (headerDuration == null) {
        break missingId;
      }

      id = R.id.headerInsights;
      LinearLayout headerInsights = ViewBindings.findChildViewById(rootView, id);
      if (headerInsights == null) {
        break missingId;
      }

      id = R.id.headerPremium;
      LinearLayout headerPremium = ViewBindings.findChildViewById(rootView, id);
      if (headerPremium == null) {
        break missingId;
      }

      id = R.id.headerStayLocation;
      LinearLayout headerStayLocation = ViewBindings.findChildViewById(rootView, id);
      if (headerStayLocation == null) {
        break missingId;
      }

      id = R.id.headerTransport;
      LinearLayout headerTransport = ViewBindings.findChildViewById(rootView, id);
      if (headerTransport == null) {
        break missingId;
      }

      id = R.id.headerTravelStyle;
      LinearLayout headerTravelStyle = ViewBindings.findChildViewById(rootView, id);
      if (headerTravelStyle == null) {
        break missingId;
      }

      id = R.id.ivArrowCompanions;
      ImageView ivArrowCompanions = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowCompanions == null) {
        break missingId;
      }

      id = R.id.ivArrowDate;
      ImageView ivArrowDate = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDate == null) {
        break missingId;
      }

      id = R.id.ivArrowDuration;
      ImageView ivArrowDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDuration == null) {
        break missingId;
      }

      id = R.id.ivArrowInsights;
      ImageView ivArrowInsights = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowInsights == null) {
        break missingId;
      }

      id = R.id.ivArrowPremium;
      ImageView ivArrowPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowPremium == null) {
        break missingId;
      }

      id = R.id.ivArrowStayLocation;
      ImageView ivArrowStayLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowStayLocation == null) {
        break missingId;
      }

      id = R.id.ivArrowTransport;
      ImageView ivArrowTransport = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTransport == null) {
        break missingId;
      }

      id = R.id.ivArrowTravelStyle;
      ImageView ivArrowTravelStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTravelStyle == null) {
        break missingId;
      }

      id = R.id.layoutDate;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layoutDuration;
      LinearLayout layoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (layoutDuration == null) {
        break missingId;
      }

      id = R.id.layoutFreeVersion;
      LinearLayout layoutFreeVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutFreeVersion == null) {
        break missingId;
      }

      id = R.id.layoutInsights;
      LinearLayout layoutInsights = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsights == null) {
        break missingId;
      }

      id = R.id.layoutPremium;
      LinearLayout layoutPremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremium == null) {
        break missingId;
      }

      id = R.id.layoutTravelStyle;
      LinearLayout layoutTravelStyle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTravelStyle == null) {
        break missingId;
      }

      id = R.id.rgCompanions;
      RadioGroup rgCompanions = ViewBindings.findChildViewById(rootView, id);
      if (rgCompanions == null) {
        break missingId;
      }

      id = R.id.rgTransport;
      RadioGroup rgTransport = ViewBindings.findChildViewById(rootView, id);
      if (rgTransport == null) {
        break missingId;
      }

      id = R.id.secondProBadge;
      ImageView secondProBadge = ViewBindings.findChildViewById(rootView, id);
      if (secondProBadge == null) {
        break missingId;
      }

      id = R.id.sliderDuration;
      Slider sliderDuration = ViewBindings.findChildViewById(rootView, id);
      if (sliderDuration == null) {
        break missingId;
      }

      id = R.id.switchArrivalTime;
      SwitchMaterial switchArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (switchArrivalTime == null) {
        break missingId;
      }

      id = R.id.thirdProBadge;
      ImageView thirdProBadge = ViewBindings.findChildViewById(rootView, id);
      if (thirdProBadge == null) {
        break missingId;
      }

      id = R.id.tilStayLocation;
      TextInputLayout tilStayLocation = ViewBindings.findChildViewById(rootView, id);
      if (tilStayLocation == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.tvCompanions;
      TextView tvCompanions = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanions == null) {
        break missingId;
      }

      id = R.id.tvCredits;
      TextView tvCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvStayLocation;
      TextView tvStayLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStayLocation == null) {
        break missingId;
      }

      id = R.id.tvTransport;
      TextView tvTransport = ViewBindings.findChildViewById(rootView, id);
      if (tvTransport == null) {
        break missingId;
      }

      // Last lookup. Passing it means every local handed to the constructor below is non-null.
      id = R.id.tvTravelStyle;
      TextView tvTravelStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvTravelStyle == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast of rootView is the final check and
      // throws ClassCastException if the root is not a LinearLayout.
      return new FormViewBinding((LinearLayout) rootView, autoCompleteText, btn_continue, btn_link,
          btn_mail, check_admin, check_artist, check_autor, check_con, check_cont, check_desa,
          check_drop, check_epg, dial_xml, in_cal, in_com, in_email, in_text, lay_flt, lay_pas,
          lay_ti, lay_vi, lay_xml, lock_1, lock_10, lock_11, lock_12, lock_13, lock_14, lock_15,
          lock_16, lock_17, lock_18, lock_19, lock_2, lock_3, lock_4, lock_5, lock_6, lock_7,
          lock_8, lock_9, lyt_card, lyt_card2, lyt_d1, lyt_d2, lyt_d3, lyt_dropdown, lyt_g, lyt_m1,
          lyt_parent, lyt_row_4, lyt_row_5, radioGroup1, radio_ch1, radio_ch10, radio_ch2,
          radio_ch3, radio_ch4, radio_ch5, radio_ch6, radio_ch7, radio_ch8, radio_ch9, radio_gr,
          scroll, slider, switch_material, ti_xml, tp, txt_1, txt_2, txt_3, txt_4,
          txt_5, txt_6, txt_7, txt_8, txt_9, txt_avail, txt_bold, txt_head_com, txt_head_double,
          txt_head_single, txt_head_warna_checkbox, txt_head_warna_radio, txt_head_warna_switch,
          txt_inl, txt_lokal, txt_miring, txt_ti, txt_tid, txt_total, txt_trim, txt_up,
          txt_variable, txt_xml, vw_line, adContainer, actvTravelStyle, btnGoPro, btnOneWeek, btnTwoWeeks, cbBestLocations, cbCostEstimations, cbFlightBooking, cbInsights, cbLocalCuisine, cbSelectAll, cbWeather, cbWhatToWear, datePicker, etOtherConsiderations, etStayLocation, firstProBadge, fourthProBadge, headerCompanions, headerDate, headerDuration, headerInsights, headerPremium, headerStayLocation, headerTransport, headerTravelStyle, ivArrowCompanions, ivArrowDate, ivArrowDuration, ivArrowInsights, ivArrowPremium, ivArrowStayLocation, ivArrowTransport, ivArrowTravelStyle, layoutDate, layoutDuration, layoutFreeVersion, layoutInsights, layoutPremium, layoutTravelStyle, rgCompanions, rgTransport, secondProBadge, sliderDuration, switchArrivalTime, thirdProBadge, tilStayLocation, timePicker, tvCompanions, tvCredits, tvDate, tvDuration, tvStayLocation, tvTransport, tvTravelStyle);
    }
    // Runs only after a break. getResourceName turns the numeric id into package:type/name form,
    // so a missing btn_link yields a name ending in id/btn_link, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so inflate, which returns bind's result, never
    // yields a null binding. No partly built binding escapes, because the constructor has not run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
