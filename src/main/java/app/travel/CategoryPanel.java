/*
 * Builds a collapsible list of eight place categories, each a header row above a horizontally
 * scrolling strip of cards. The constructor looks up the eight strips and the eight headers in the
 * container, in matching index order. populate inflates one card per name from parallel name and
 * icon arrays into each strip, collapses every strip, and wires each header to toggle its own
 * strip. setOnCardClickListener then gives one shared listener to every card, so it reaches cards
 * only after populate has run.
 */
package app.travel;

import android.content.Context;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dramevio.travelace.R;

public class CategoryPanel
{
	/**
	 * Public and static, unlike the other name arrays, so it is readable without a CategoryPanel
	 * instance. Its order must match shoppingIcons index for index.
	 */
	public static final String[] shoppingNames = new String[]{"Clothing Store", "Department Store", "Shoe Store", "Shopping Mall"};

	private Context context;
	private ViewGroup container;
	/**
	 * Both arrays are filled in the same category order, so sections[k] is the strip that
	 * headers[k] toggles, and the click handler relies on that.
	 */
	private HorizontalScrollView[] sections;
	private LinearLayout[] headers;

	/**
	 * Each name array pairs by index with its icon array, so attractionNames[i] is drawn with
	 * attractionIcons[i]. populate loops over the name array's length. An icon array shorter than
	 * its names throws ArrayIndexOutOfBoundsException, and extra icons are ignored. Both
	 * attraction arrays hold 25 entries.
	 */
	private final	String[]		attractionNames = new String[]{"Aquarium",		"City Center",		"City Hall",
																													"Ferris Wheel",		"Market Square", 	"Amphitheatre",
																													"Bowling Alley",	"Casino", 			"Movie Theater",
																													"Night Club",		"Amusement Park", 	"Gardens",
																													"Marine Park", 		"National Park", 	"Regional Park",
																													"Theme Park",		"Water Park",			"Zoo",
																													"Amphitheatre",		"Art Gallery",
																													"Aviation Museum",	"Archeology Museum",	"Science Museum",
																													"Natural History Museum", "Museum"};
	
	private final 	int[] 			attractionIcons = new int[]{R.drawable.ic_decide_on_aquarium,				R.drawable.ic_decide_on_city_center,
																												R.drawable.ic_decide_on_city_hall,					R.drawable.ic_decide_on_ferris_wheel,
																												R.drawable.ic_decide_on_market,							R.drawable.ic_decide_on_activity,
																												R.drawable.ic_decide_on_bowling_alley,		R.drawable.ic_decide_on_casino,
																												R.drawable.ic_decide_on_movie_theater,		R.drawable.ic_decide_on_night_club,
																												R.drawable.ic_decide_on_amusement_park,		R.drawable.ic_decide_on_garden,
																												R.drawable.ic_decide_on_marine_park,			R.drawable.ic_decide_on_national_park,
																												R.drawable.ic_decide_on_regional_park,		R.drawable.ic_decide_on_theme_park,
																												R.drawable.ic_decide_on_water_park,				R.drawable.ic_decide_on_zoo,
																												R.drawable.ic_decide_on_activity,						R.drawable.ic_decide_on_art_gallery,
																												2131230913,						2131230899,
																												2131232093,						2131231844,
																												R.drawable.ic_decide_on_museum};
	private final String[]		natureNames = new String[]{ "Beaches",		"Lagoons",		"Lakes",
																											"Geysers",		"Glaciers",		"Mountains",
																											"Waterfalls"};

	private final int[]				natureIcons = new int[]{R.drawable.ic_decide_on_beach,	R.drawable.ic_decide_on_lagoons,	R.drawable.ic_decide_on_lakes,
																									R.drawable.ic_decide_on_geysers,R.drawable.ic_decide_on_glaciers,R.drawable.ic_decide_on_mountains,
																									R.drawable.ic_decide_on_waterfalls};

	private final String[]				adventureNames = new String[]{	"Base Jumping",		"Bungee Jumping",	"Hand Gliding",		"Sky Diving",
																														"Zip Lining",		"Abseiling",		"Skiing",
																														"Snowboarding",		"Cliff Diving",		"Kayaking",
																														"Kite Surfing",		"Rafting",			"Scuba Diving",
																														"Surfing",			"Water Skiing"};

	private final int[]				adventureIcons = new int[]{	R.drawable.ic_decide_on_basejumping,	R.drawable.ic_decide_on_bungee_jumping,	R.drawable.ic_decide_on_hang_glider,
																														R.drawable.ic_decide_on_skydiving,			R.drawable.ic_decide_on_zip_lining,		R.drawable.ic_decide_on_abseiling,
																														R.drawable.ic_decide_on_skiing,					R.drawable.ic_decide_on_snowboarding,	R.drawable.ic_decide_on_cliff_diving,
																														R.drawable.ic_decide_on_kayaking,				R.drawable.ic_decide_on_kite_surfing,	R.drawable.ic_decide_on_white_water_rafting,
																														R.drawable.ic_decide_on_scuba_diving,		R.drawable.ic_decide_on_surfing,		R.drawable.ic_decide_on_water_skiing};

	private final String[]		worshipNames = new String[]{"Cathedral",		"Church",		"Hindu Temple",		"Mosque",		"Synagogue"};
	private final int[]				worshipIcons = new int[]{	R.drawable.ic_decide_on_cathedral,R.drawable.ic_decide_on_church,R.drawable.ic_decide_on_hindu_temple,
																									R.drawable.ic_decide_on_mosque,	R.drawable.ic_decide_on_synagogue};

	private final String[]		transportNames = new String[]{"Cable Car",	"Horse Riding",		"Mountaineering",	"Sightseeing",	"Trekking"};
	private final int[]				transportIcons = new int[]{	R.drawable.ic_decide_on_cable_car,R.drawable.ic_decide_on_horse_riding,R.drawable.ic_decide_on_mountaineering,
																										R.drawable.ic_decide_on_sightseeing,R.drawable.ic_decide_on_trekking};

	private final int[]				shoppingIcons = new int[]{	R.drawable.ic_decide_on_clothes,R.drawable.ic_decide_on_department_store,
																									R.drawable.ic_decide_on_shoe_store,R.drawable.ic_decide_on_shopping_mall};

	private final String[]		fitnessNames = new String[]{"Gym",		"Spa"};
	private final int[]				fitnessIcons = new int[]{	R.drawable.ic_decide_on_fitness,	R.drawable.ic_decide_on_spa};

	private final String[]		foodNames = new String[]{"Bakery",		"Bar",			"Cafe",					"Meal Delivery",	"Meal Takeaway",	"Restaurant"};
	private final int[]				foodIcons = new int[]{	R.drawable.ic_decide_on_bakery,	R.drawable.ic_decide_on_bar,	R.drawable.ic_decide_on_coffee,
																									R.drawable.ic_decide_on_meal_delivery, R.drawable.ic_decide_on_meal_takeaway, R.drawable.ic_decide_on_restaurant};
	

	/**
	 * findViewById returns null for an id the container lacks. populate and setOnCardClickListener
	 * dereference every slot, so all sixteen ids must exist in the container's layout.
	 */
	public CategoryPanel(Context ctx, ViewGroup container)
	{
		context = ctx;
		this.container = container;
		
		sections = new HorizontalScrollView[]{	(HorizontalScrollView)container.findViewById(R.id.tourist_attractions_panel),
																					(HorizontalScrollView)container.findViewById(R.id.nature_panel),
																					(HorizontalScrollView)container.findViewById(R.id.adventure_travel_panel),
																					(HorizontalScrollView)container.findViewById(R.id.place_of_worship_panel),
																					(HorizontalScrollView)container.findViewById(R.id.transport_panel),
																					(HorizontalScrollView)container.findViewById(R.id.shopping_panel),
																					(HorizontalScrollView)container.findViewById(R.id.fitness_panel),
																					(HorizontalScrollView)container.findViewById(R.id.food_panel)
																					};
		
		headers = new LinearLayout[]{	(LinearLayout)container.findViewById(R.id.tourist_attractions_header),
																	(LinearLayout)container.findViewById(R.id.nature_header),
																	(LinearLayout)container.findViewById(R.id.adventure_travel_header),
																	(LinearLayout)container.findViewById(R.id.place_of_worship_header),
																	(LinearLayout)container.findViewById(R.id.transport_header),
																	(LinearLayout)container.findViewById(R.id.shopping_header),
																	(LinearLayout)container.findViewById(R.id.fitness_header),
																	(LinearLayout)container.findViewById(R.id.food_header)
																	};
	}
	
	/**
	 * Inflates one card, using the container only for layout params (attachToRoot false), so the
	 * caller must add it to a strip itself. The name and icon go into the card's textView and icon
	 * children.
	 */
	private CardView createCard(String name, int iconId)
	{
	    CardView cv = (CardView)LayoutInflater.from(context).inflate(R.layout.decide_on_entry, container, false);
	    TextView nameText = (TextView)cv.findViewById(R.id.textView);
	    nameText.setText(name);
	    ImageView iconImage = (ImageView)cv.findViewById(R.id.icon);
	    iconImage.setImageResource(iconId);

	    return cv;
	}
	
	/**
	 * Appends cards rather than replacing them, so a second call adds a second set to each strip.
	 * Each strip's first child is taken as the row that holds its cards.
	 */
	public void populate()
	{
		int i = 0;
		// i++ reads sections[0] and then increments i, but the loop below resets i to 0, so the
		// attraction strip is sections[0]. The later strips use fixed indexes 1 to 7.
		ViewGroup panel = (ViewGroup)sections[i++].getChildAt(0);
		for (i = 0; i < attractionNames.length; i++) 
		{
			String name = attractionNames[i];
			
			panel.addView(createCard(name, attractionIcons[i]));
		}

		panel = (ViewGroup)sections[1].getChildAt(0);
		for (i = 0; i < natureNames.length; i++) 
		{
			String name = natureNames[i];
			
			panel.addView(createCard(name, natureIcons[i]));
		}
		

		panel = (ViewGroup)sections[2].getChildAt(0);
		for (i = 0; i < adventureNames.length; i++) 
		{
			String name = adventureNames[i];
			
			panel.addView(createCard(name, adventureIcons[i]));		
		}
		

		panel = (ViewGroup)sections[3].getChildAt(0);
		for (i = 0; i < worshipNames.length; i++) 
		{
			String name = worshipNames[i];
			
			panel.addView(createCard(name, worshipIcons[i]));
		}
		

		panel = (ViewGroup)sections[4].getChildAt(0);
		for (i = 0; i < transportNames.length; i++) 
		{
			String name = transportNames[i];
			
			panel.addView(createCard(name, transportIcons[i]));
		}

		// Shopping pairs the static shoppingNames with the instance shoppingIcons, four entries
		// each.
		panel = (ViewGroup)sections[5].getChildAt(0);
		for (i = 0; i < shoppingNames.length; i++) 
		{
			String name = shoppingNames[i];
			
			panel.addView(createCard(name, shoppingIcons[i]));
		}

		panel = (ViewGroup)sections[6].getChildAt(0);
		for (i = 0; i < fitnessNames.length; i++) 
		{
			String name = fitnessNames[i];
			
			panel.addView(createCard(name, fitnessIcons[i]));
		}

		panel = (ViewGroup)sections[7].getChildAt(0);
		for (i = 0; i < foodNames.length; i++) 
		{
			String name = foodNames[i];
			
			panel.addView(createCard(name, foodIcons[i]));
		}
		
		// hide all panels initially
		for(HorizontalScrollView section : sections)
			section.setVisibility(View.GONE);
		
		// add click listener to headers
		i = 0;
		// i is reused as a running counter, so header k gets tag k and therefore toggles
		// sections[k].
		for(final LinearLayout header : headers)
		{
			header.setTag(i++);
			header.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// The tag picks the strip. header, captured from the final loop variable, is
					// the view whose second child is rotated.
					int tag = (int)v.getTag();
					
					// Makes the framework animate the layout change that the next line causes
					// inside the container.
					TransitionManager.beginDelayedTransition(container);
					
					// isShown is true only when the strip and all its ancestors are visible. A
					// strip inside a hidden parent therefore reads as hidden, and the click sets
					// it VISIBLE.
					sections[tag].setVisibility(sections[tag].isShown() ? View.GONE : View.VISIBLE);
					
					// Adds another 180 degrees on each click, so the second child flips between
					// two orientations as the strip opens and closes. Each header needs at least
					// two children.
					header.getChildAt(1).animate().rotationBy(180);
				}
			});
		}
	}
	
	/**
	 * Sets the listener on every CardView child of each strip's first child and skips other child
	 * types. The view passed to onClick is the card that was tapped.
	 */
	public void setOnCardClickListener(View.OnClickListener onClick)
	{
		for(HorizontalScrollView panel : sections)
		{
			// Cast to LinearLayout here, where populate only needs a ViewGroup, so each strip's
			// inner row must be a LinearLayout or this throws ClassCastException.
			LinearLayout card = (LinearLayout)panel.getChildAt(0);
			for(int i = 0; i < card.getChildCount(); i++)
			{
				if(card.getChildAt(i) instanceof CardView)
					((CardView)card.getChildAt(i)).setOnClickListener(onClick);
			}
		}
	}
}
