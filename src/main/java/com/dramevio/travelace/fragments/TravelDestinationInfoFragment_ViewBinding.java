/*
 * Binds forty-seven views of the destination info layout to fields of
 * TravelDestinationInfoFragment, and clears them again. The constructor takes the target fragment
 * and the inflated root, finds each view by id, checks its class and assigns it. unbind releases
 * the target first and then nulls each field in the same order. Both methods must list the same
 * fields, or a view reference survives unbinding. Bound types range from text views and linear
 * layouts to a NestedScrollView, a RecyclerView, a MaterialSpinner, and pie, bar and line charts
 * from the MPAndroidChart library.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class TravelDestinationInfoFragment_ViewBinding implements Unbinder {
  private TravelDestinationInfoFragment target;

  /**
   * source is the root view searched for every id, and each assignment overwrites whatever the
   * target's field held before.
   */
  public TravelDestinationInfoFragment_ViewBinding(TravelDestinationInfoFragment target,
      View source) {
    this.target = target;

    // The scroll container is looked up as a NestedScrollView, so the layout must use that class
    // or a subclass for this id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The flag image and the about section come first; like every lookup here, a missing id or a
    // wrong view class raises an exception naming the field.
    target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.ivCountryFlag, "field 'ivCountryFlag'", ImageView.class);
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tvAbout, "field 'tvAbout'", TextView.class);
    // These four fields bind whole CardView cards, not the views inside them.
    target.cvBtnAccommodation = Utils.findRequiredViewAsType(source, R.id.cvBtnAccommodation, "field 'cvBtnAccommodation'", CardView.class);
    target.cvBtnThingsToDo = Utils.findRequiredViewAsType(source, R.id.cvBtnThingsToDo, "field 'cvBtnThingsToDo'", CardView.class);
    target.cvBtnCarHire = Utils.findRequiredViewAsType(source, R.id.cvBtnCarHire, "field 'cvBtnCarHire'", CardView.class);
    target.cvBtnFoodBeverages = Utils.findRequiredViewAsType(source, R.id.cvBtnFoodBeverages, "field 'cvBtnFoodBeverages'", CardView.class);
    // Rows of country facts; several pair a LinearLayout container with the TextView inside it,
    // such as ll_internetSpeed with tvInternetSpeed.
    target.tvCountryRank = Utils.findRequiredViewAsType(source, R.id.tvCountryRank, "field 'tvCountryRank'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ll_internetSpeed = Utils.findRequiredViewAsType(source, R.id.ll_internetSpeed, "field 'll_internetSpeed'", LinearLayout.class);
    target.tvInternetSpeed = Utils.findRequiredViewAsType(source, R.id.tvInternetSpeed, "field 'tvInternetSpeed'", TextView.class);
    target.ll_drivingSide = Utils.findRequiredViewAsType(source, R.id.ll_drivingSide, "field 'll_drivingSide'", LinearLayout.class);
    target.tvDrivingSide = Utils.findRequiredViewAsType(source, R.id.tvDrivingSide, "field 'tvDrivingSide'", TextView.class);
    target.tvSocketInfo = Utils.findRequiredViewAsType(source, R.id.tvSocketInfo, "field 'tvSocketInfo'", TextView.class);
    target.tvWaterQuality = Utils.findRequiredViewAsType(source, R.id.tvWaterQuality, "field 'tvWaterQuality'", TextView.class);
    // The socket section binds two separate LinearLayouts, ll_socketInfo and ll_socketInfoHolder,
    // so both ids must exist in the layout.
    target.ll_socketInfo = Utils.findRequiredViewAsType(source, R.id.ll_socketInfo, "field 'll_socketInfo'", LinearLayout.class);
    target.ll_socketInfoHolder = Utils.findRequiredViewAsType(source, R.id.ll_socketInfoHolder, "field 'll_socketInfoHolder'", LinearLayout.class);
    // The advisory block binds a card, its header row, a toggle image, a content container and
    // three text views.
    target.cvTravelAdvisory = Utils.findRequiredViewAsType(source, R.id.cvTravelAdvisory, "field 'cvTravelAdvisory'", CardView.class);
    target.ll_travelAdvisoryHdr = Utils.findRequiredViewAsType(source, R.id.ll_travelAdvisoryHdr, "field 'll_travelAdvisoryHdr'", LinearLayout.class);
    target.ivTravelAdvisoryToggle = Utils.findRequiredViewAsType(source, R.id.ivTravelAdvisoryToggle, "field 'ivTravelAdvisoryToggle'", ImageView.class);
    target.ll_travelAdvisoryContent = Utils.findRequiredViewAsType(source, R.id.ll_travelAdvisoryContent, "field 'll_travelAdvisoryContent'", LinearLayout.class);
    target.tvTravelAdvisoryTitle = Utils.findRequiredViewAsType(source, R.id.tvTravelAdvisoryTitle, "field 'tvTravelAdvisoryTitle'", TextView.class);
    target.tvTravelAdvisoryMessage = Utils.findRequiredViewAsType(source, R.id.tvTravelAdvisoryMessage, "field 'tvTravelAdvisoryMessage'", TextView.class);
    target.tvTravelAdditionalText = Utils.findRequiredViewAsType(source, R.id.tvTravelAdditionalText, "field 'tvTravelAdditionalText'", TextView.class);
    // A description text followed by three separate text views whose ids are tvReadMore,
    // tvWikipediaLink and tvMap.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvReadMore = Utils.findRequiredViewAsType(source, R.id.tvReadMore, "field 'tvReadMore'", TextView.class);
    target.tvWikipediaLink = Utils.findRequiredViewAsType(source, R.id.tvWikipediaLink, "field 'tvWikipediaLink'", TextView.class);
    target.tvMap = Utils.findRequiredViewAsType(source, R.id.tvMap, "field 'tvMap'", TextView.class);
    // Cost views are spread out: a ProgressBar, a container, a MaterialSpinner, a PieChart and a
    // credit text here, then a RecyclerView and two price texts after the weather summaries.
    target.pbTravelCosts = Utils.findRequiredViewAsType(source, R.id.pbTravelCosts, "field 'pbTravelCosts'", ProgressBar.class);
    target.ll_costs = Utils.findRequiredViewAsType(source, R.id.ll_costs, "field 'll_costs'", LinearLayout.class);
    target.spSpendingStyle = Utils.findRequiredViewAsType(source, R.id.spSpendingStyle, "field 'spSpendingStyle'", MaterialSpinner.class);
    target.costsPieChart = Utils.findRequiredViewAsType(source, R.id.costsPieChart, "field 'costsPieChart'", PieChart.class);
    target.tvBudgetYourTripCredit = Utils.findRequiredViewAsType(source, R.id.tvBudgetYourTripCredit, "field 'tvBudgetYourTripCredit'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tvWeather, "field 'tvWeather'", TextView.class);
    target.tvOpenClimateDataExternal = Utils.findRequiredViewAsType(source, R.id.tvOpenClimateDataExternal, "field 'tvOpenClimateDataExternal'", TextView.class);
    target.tvRainfallSummary = Utils.findRequiredViewAsType(source, R.id.tvRainfallSummary, "field 'tvRainfallSummary'", TextView.class);
    target.tvTemperaturesSummary = Utils.findRequiredViewAsType(source, R.id.tvTemperaturesSummary, "field 'tvTemperaturesSummary'", TextView.class);
    // The list is bound as a plain RecyclerView; no adapter or layout manager is set in this
    // class.
    target.rvCosts = Utils.findRequiredViewAsType(source, R.id.rvCosts, "field 'rvCosts'", RecyclerView.class);
    target.tvHighestPricedItem = Utils.findRequiredViewAsType(source, R.id.tvHighestPricedItem, "field 'tvHighestPricedItem'", TextView.class);
    target.tvLowestPricedItem = Utils.findRequiredViewAsType(source, R.id.tvLowestPricedItem, "field 'tvLowestPricedItem'", TextView.class);
    target.ll_weather = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'll_weather'", LinearLayout.class);
    target.ll_weatherInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_weatherInfoContainer, "field 'll_weatherInfoContainer'", LinearLayout.class);
    // Both charts are looked up by their concrete chart classes, so the layout must declare a
    // BarChart and a LineChart, or subclasses of them, for these ids.
    target.rainfallBarChart = Utils.findRequiredViewAsType(source, R.id.rainfallBarChart, "field 'rainfallBarChart'", BarChart.class);
    target.temperatureLineChart = Utils.findRequiredViewAsType(source, R.id.temperatureLineChart, "field 'temperatureLineChart'", LineChart.class);
    // The map button is looked up as an ImageButton; this is the last of the forty-seven lookups.
    target.btnOpenMapViewer = Utils.findRequiredViewAsType(source, R.id.btnOpenMapViewer, "field 'btnOpenMapViewer'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TravelDestinationInfoFragment target = this.target;
    // A second unbind finds the target already null and throws instead of touching a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were assigned; any field added to the constructor
    // needs a matching line here.
    target.scrollView = null;
    target.ivCountryFlag = null;
    target.ll_about = null;
    target.tvAbout = null;
    target.cvBtnAccommodation = null;
    target.cvBtnThingsToDo = null;
    target.cvBtnCarHire = null;
    target.cvBtnFoodBeverages = null;
    target.tvCountryRank = null;
    target.tvCurrency = null;
    target.tvTime = null;
    target.ll_internetSpeed = null;
    target.tvInternetSpeed = null;
    target.ll_drivingSide = null;
    target.tvDrivingSide = null;
    target.tvSocketInfo = null;
    target.tvWaterQuality = null;
    target.ll_socketInfo = null;
    target.ll_socketInfoHolder = null;
    target.cvTravelAdvisory = null;
    target.ll_travelAdvisoryHdr = null;
    target.ivTravelAdvisoryToggle = null;
    target.ll_travelAdvisoryContent = null;
    target.tvTravelAdvisoryTitle = null;
    target.tvTravelAdvisoryMessage = null;
    target.tvTravelAdditionalText = null;
    target.tvDescription = null;
    target.tvReadMore = null;
    target.tvWikipediaLink = null;
    target.tvMap = null;
    target.pbTravelCosts = null;
    target.ll_costs = null;
    target.spSpendingStyle = null;
    target.costsPieChart = null;
    target.tvBudgetYourTripCredit = null;
    target.tvWeather = null;
    target.tvOpenClimateDataExternal = null;
    target.tvRainfallSummary = null;
    target.tvTemperaturesSummary = null;
    target.rvCosts = null;
    target.tvHighestPricedItem = null;
    target.tvLowestPricedItem = null;
    target.ll_weather = null;
    target.ll_weatherInfoContainer = null;
    target.rainfallBarChart = null;
    target.temperatureLineChart = null;
    target.btnOpenMapViewer = null;
  }
}
