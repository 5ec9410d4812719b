/*
 * Builds a panel of three game cards for one screen and wires each card's tap to an action chosen
 * by the board's game_type. Type 0 opens a promo link or a tokens ad, type 1 opens a board game,
 * and type 2 opens a stripe game or a prize board that is locked behind referrals. Board data is
 * read by game id string from the shared Main_Activity.pzboards map. Each fragment registers
 * itself by screen id in the static game_fragments map, so other code can find it and call
 * updatePrizeBoardsUI to refresh prize cards. A locked prize card opens an unlock dialog that
 * either launches the board and records it in the grand prize JSON in preferences, or builds a
 * Branch short link and shares it through a Facebook share dialog.
 */
package com.jalsafen.scratchandwin.aphone.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.loopj.android.image.SmartImageView;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.activities.App_Webview_Activity;
import com.jalsafen.scratchandwin.aphone.activities.Main_Activity;
import com.jalsafen.scratchandwin.aphone.admanager.SnwAdActivity;
import com.jalsafen.scratchandwin.aphone.activities.VungleAd_Activity;
import com.jalsafen.scratchandwin.aphone.constants.StringConstants;
import com.jalsafen.scratchandwin.aphone.games.Board_Game;
import com.jalsafen.scratchandwin.aphone.games.Prize_Game;
import com.jalsafen.scratchandwin.aphone.games.Stripe_Game;
import com.jalsafen.scratchandwin.aphone.models.GameBoardModel;
import com.jalsafen.scratchandwin.aphone.models.GrandPrizeModel;
import com.jalsafen.scratchandwin.aphone.utils.TrackingUtils;
import com.jalsafen.scratchandwin.aphone.utils.UIUtilities;
import com.jalsafen.scratchandwin.aphone.utils.Utils;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Gamecards_Fragment extends SNWFragment implements View.OnClickListener{

	View v;
	LinearLayout main_layout;
	/**
	 * These card view fields are reassigned by every setupforcard and updatePrizeBoards call, so
	 * after a loop they point at the last card processed rather than at any fixed card.
	 */
	FrameLayout bacground;
	LinearLayout ribbon_bg;
	LinearLayout banner;
	FrameLayout pzgamecard;
	SmartImageView pzimage;
	TextView unlocktextone;
	TextView unlocktexttwo;
	TextView gamecost;
	TextView customtext;
	TextView custom;
	Animation slidedown;
	String screen_id;
	/**
	 * ARGB value whose alpha byte 0x80 gives a half-transparent black; the prize overlay code uses
	 * the same literal directly.
	 */
	final int pz_color=0x80000000;
	Drawable pz_drawable;
	Dialog UnlockDilog;
	UIUtilities uiutils;
	GameBoardModel clicked_board;
	ProgressDialog pdia=null;
	/**
	 * Only the length of this argument string is read; it sets how many of the three cards are
	 * shown, refreshed and given custom text.
	 */
	String visibility="";
	boolean iscreated=false;
	public boolean isprize=false;
	/**
	 * Static registry from screen id to fragment, shared by newInstance, onCreateView and
	 * getFragmentbyId; putting the same id again replaces the earlier fragment.
	 */
	public static HashMap<String,Gamecards_Fragment> game_fragments=new HashMap<String,Gamecards_Fragment>();
	
	/**
	 * Parallel arrays indexed by card position 0 to 2: game id string, card view and its custom
	 * text view.
	 */
	String[] gameid=new String[3];
	LinearLayout[] cards=new LinearLayout[3];
	TextView[] ctexts=new TextView[3];
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // onCreateView needs the arguments game_0, game_1, game_2, visible, screenid and isprize,
	    // and each game id must be present in Main_Activity.pzboards because its model is
	    // dereferenced below.
	    v = inflater.inflate(R.layout.home_game_cards, container, false);
	    iscreated=false;
	    // main_layout must be assigned before the loop, because setupforcard adds each card to it.
	    main_layout=(LinearLayout)v.findViewById(R.id.game_cards);
	    uiutils=new UIUtilities(getActivity());
	    int i=0;
	    Bundle args=getArguments();
		// All three cards are always built and added, even those hidden later, so the layout
		// always holds three weighted slots.
		while(i<3){
			gameid[i]=args.getString("game_"+i);
			GameBoardModel gameBoardModel=Main_Activity.pzboards.get(gameid[i]);
			cards[i]=setupforcard(gameBoardModel,i);
			ctexts[i]=(TextView) cards[i].findViewById(R.id.game_custom_text);
			// Sets the description unconditionally; setCustomText later rewrites it only when the
			// description is non-empty.
			ctexts[i].setText(gameBoardModel.desc);
			Utils.setNonDPIViewTextSize(ctexts[i]);
			i++;
		}
		visibility=args.getString("visible");
		String scr_id=args.getString("screenid");
		isprize=args.getBoolean("isprize");
		// Hides cards from position visibility.length() onward; for example, "ab" has length 2 and
		// hides only card 2. INVISIBLE keeps the slot, so the shown cards still take one third of
		// the width each.
		for(i=visibility.length();i<3;i++){
			cards[i].setVisibility(View.INVISIBLE);
		}
		iscreated=true;
		setCustomText();
		// Registers under the screenid argument, which may differ from the key newInstance used
		// for this same fragment.
		game_fragments.put(scr_id, Gamecards_Fragment.this);
		screen_id=scr_id;
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(params);
	    return v;
	}
	
	/**
	 * Refreshes the prize state of the visible cards only, as counted by the length of visibility.
	 */
	public void updatePrizeBoardsUI(){
		int i=0;
		while(i<visibility.length()){
	    	updatePrizeBoards(cards[i], gameid[i]);
	    	i++;
	    }
	}

	/**
	 * Re-applies one of three prize card states from the current pzboards entry: unlocked shows
	 * PLAY NOW, too few referrals shows a dimmed overlay with a count, and enough referrals shows
	 * UNLOCK. Non-prize boards and unknown ids are left as they are.
	 */
	public void updatePrizeBoards(LinearLayout card_view,String gameidstr){
		bacground=(FrameLayout)card_view.findViewById(R.id.game_card);
		ribbon_bg=(LinearLayout)card_view.findViewById(R.id.game_ribbon);
		banner=(LinearLayout)card_view.findViewById(R.id.game_banner);
		gamecost=(TextView)card_view.findViewById(R.id.game_card_cost);
		customtext=(TextView)card_view.findViewById(R.id.game_custom_text);
		pzgamecard=(FrameLayout)card_view.findViewById(R.id.pz_game_card);
		pzimage=(SmartImageView)card_view.findViewById(R.id.pz_image);
		unlocktextone=(TextView)card_view.findViewById(R.id.unlock_text_one);
		unlocktexttwo=(TextView)card_view.findViewById(R.id.unlock_text_two);
		GameBoardModel boardis;
		// get returns null for an unknown id, but boardis is only used inside the containsKey
		// branch below.
		boardis = Main_Activity.pzboards.get(gameidstr);
		if(Main_Activity.pzboards.containsKey(gameidstr)){
			if(boardis.isprize){
			pzimage.setVisibility(View.VISIBLE);
			pzimage.setImageUrl(boardis.image);
				if(boardis.isunlocked){
					unlocktextone.setText("PLAY NOW!");
					unlocktexttwo.setVisibility(View.GONE);
					pzgamecard.setVisibility(View.GONE);
				}
				else if (boardis.unlocks<boardis.required_unlocks){
					// The half-black foreground dims the prize card, and bringToFront draws it
					// above its siblings.
					pz_drawable=new ColorDrawable(0x80000000);
					pzgamecard.setForeground(pz_drawable);
					pzgamecard.bringToFront();
					unlocktextone.setVisibility(View.VISIBLE);
					unlocktexttwo.setVisibility(View.VISIBLE);
					unlocktextone.setText("Friends Referred");
					int unlocks=boardis.unlocks;
					int required_unlocks=boardis.required_unlocks;
					// For example, unlocks 1 and required_unlocks 3 produce "1 out of 3".
					unlocktexttwo.setText(unlocks+" out of "+required_unlocks);
				}
				else if(boardis.unlocks>=boardis.required_unlocks){
					unlocktextone.setText("UNLOCK");
					unlocktexttwo.setVisibility(View.GONE);
					pzgamecard.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Creates and registers a fragment under the given id but sets no arguments, so the caller
	 * must still supply the arguments that onCreateView reads.
	 */
	public static Gamecards_Fragment newInstance(String text){
		Gamecards_Fragment f=new Gamecards_Fragment();
		f.screen_id=text;
		game_fragments.put(text, f);
	 	return f;
	}
	
	/**
	 * Returns null both when the registry is empty and when the id is not in it.
	 */
	public static Gamecards_Fragment getFragmentbyId(String text){
		if(game_fragments.size()==0)
			return null;
		else
			return game_fragments.get(text);
	}
	
	/**
	 * Starts the ad activity only when Utils.isCallable accepts the intent; otherwise it shows the
	 * blocked-ad dialog.
	 */
	private void startAd() {
		Intent intent = new Intent(getActivity(), SnwAdActivity.class);
		if(Utils.isCallable(intent))
		getActivity().startActivity(intent);
		else
		Utils.ShowAdActivityBlockedDialog(getActivity());
	}

	/**
	 * Card taps are handled by the listeners attached in setupforcard, so this listener has no
	 * body.
	 */
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Replaces a visible card's text with its board description only when that description is
	 * non-null and non-empty, so an empty description keeps the earlier text.
	 */
	public void setCustomText(){
		for(int i=0;i<visibility.length();i++){
			if(Main_Activity.pzboards.containsKey(gameid[i])){
				if(Main_Activity.pzboards.get(gameid[i]).desc!=null && Main_Activity.pzboards.get(gameid[i]).desc.length() > 0){
					ctexts[i].setText(Main_Activity.pzboards.get(gameid[i]).desc);
				}
			}
		}
	}
	
	@SuppressLint("InflateParams")
	public LinearLayout setupforcard(final GameBoardModel gamemodel, int boardpos){
		Bitmap postbmp;
		LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout convertView = (LinearLayout) mInflater.inflate(R.layout.game_card_item, null);
		bacground=(FrameLayout)convertView.findViewById(R.id.game_card);
		ribbon_bg=(LinearLayout)convertView.findViewById(R.id.game_ribbon);
		banner=(LinearLayout)convertView.findViewById(R.id.game_banner);
		gamecost=(TextView)convertView.findViewById(R.id.game_card_cost);
		customtext=(TextView)convertView.findViewById(R.id.game_custom_text);
		pzgamecard=(FrameLayout)convertView.findViewById(R.id.pz_game_card);
		pzimage=(SmartImageView)convertView.findViewById(R.id.pz_image);
		unlocktextone=(TextView)convertView.findViewById(R.id.unlock_text_one);
		unlocktexttwo=(TextView)convertView.findViewById(R.id.unlock_text_two);
		Utils.setNonDPIViewTextSize(unlocktextone);
		Utils.setNonDPIViewTextSize(unlocktexttwo);
		Utils.setNonDPIViewTextSize(gamecost);
		
		Utils.setDensityforNonAPIbitmap(ribbon_bg, R.drawable.game_ribbon, true);
		
		// This id string is the key for pzboards, for the preference holding the custom text, and
		// for the card's view tag.
		String gameidstr=Integer.toString(gamemodel.gameid);
		
		// Ids above 100 count as promo boards; these lose the banner and ribbon and get no saved
		// custom text, while other boards show the text stored under their id, or "" when none is
		// stored.
		if(isPromo(gamemodel.gameid)){
			banner.setVisibility(View.GONE);
			ribbon_bg.setVisibility(View.GONE);
		}else{
			customtext.setText(Utils.sharedPreferences.getString(gameidstr, ""));
		}
		
		gamecost.setText(Integer.toString(gamemodel.cost));
		
		// Banner colour follows the position: 0 is green, 1 is blue and 2 is red. Any other
		// position leaves the resource at 0.
		int banner_res=0;
		if(boardpos==0)
			banner_res=R.drawable.green_banner;
		else if(boardpos==1)
			banner_res=R.drawable.blue_banner;
		else if(boardpos==2)
			banner_res=R.drawable.red_banner;
		
		Utils.setDensityforNonAPIbitmap(banner, banner_res, true);
		
			// The poster path is built from the files dir, the density folder and the game id; for
			// example, id 7 with density_str d gives <files>/d/7/snw_poster_7_d.png. decodeFile
			// returns null when the file is missing or cannot be decoded.
			String posterstr="snw_poster_"+gameidstr+"_"+Utils.density_str+".png";
			String gamedirloc=getActivity().getFilesDir().toString()+File.separator+Utils.density_str+File.separator+gameidstr;
			postbmp=BitmapFactory.decodeFile(gamedirloc+File.separator+posterstr,null);
			bacground.setBackground(new BitmapDrawable(getActivity().getResources(),postbmp));
			
			// Promo card: banner and ribbon are hidden, and the tap reads the promo url from
			// pzboards at tap time, so later map updates are picked up.
			if(gamemodel.game_type==0){
				banner.setVisibility(View.INVISIBLE);
				ribbon_bg.setVisibility(View.INVISIBLE);
				convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(Main_Activity.pzboards.containsKey(gameidstr)){
                            String promourl=Main_Activity.pzboards.get(gameidstr).promourl;
                            if(promourl!=null && promourl.length()>0){
                                // A url containing "100token" opens the ad activity with the
                                // tokens extra instead of a link.
                                if(promourl.contains("100token")){//check is it 100tokens or not
                                    TrackingUtils.trackOnPromoCardClicked();
                                    Intent intent=new Intent(getActivity(), VungleAd_Activity.class);
                                    if(!Utils.isCallable(intent)){
                                        Utils.ShowAdActivityBlockedDialog(getActivity());
                                    }
                                    else{
                                        intent.putExtra("tokens",true);
                                        getActivity().startActivity(intent);
                                        Utils.trackEvent("Earn Tokens - Clicked");
                                        // The static flag is set only after the ad activity has
                                        // been started.
                                        Main_Activity.vungleLunched=true;
                                    }
                                }
                                else{//otherwise open the link in a matching app, falling back to the in-app webview
                                    String promo_name=Main_Activity.pzboards.get(gameidstr).name;
                                    TrackingUtils.trackOnPromoCardClicked();
                                    TrackingUtils.trackOnPromoCardClicked(promo_name);
                                    // getModifiedUrl returns null when the url needs a uuid that
                                    // is not stored, and then nothing is launched.
                                    String s_promourl = getModifiedUrl(promourl);
                                    if(s_promourl!=null) {
                                        Intent inapp_intent = new Intent(getActivity(), App_Webview_Activity.class);
                                        inapp_intent.putExtra("url", s_promourl);
                                        Utils.trackEvent(promo_name + " - Clicked");
                                        try{
                                            // resolveActivity returns null when no installed app
                                            // handles the view intent; in that case, and on any
                                            // exception, the in-app webview opens the same url.
                                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(s_promourl));
                                            ComponentName cn = i.resolveActivity(getActivity().getPackageManager());
                                            if(cn!=null){
                                                startActivity(i);
                                            }else{
                                                startActivity(inapp_intent);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            startActivity(inapp_intent);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
			}
			else if(gamemodel.game_type==1){
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Board game tap: it needs a network connection and enough tokens for the
						// board's cost, otherwise the matching dialog is shown.
						if(Utils.isNetworkAvailable()){
							GameBoardModel boardis;
							boardis = Main_Activity.pzboards.get(gameidstr);
							if(Utils.hasEnoughTokens(boardis.cost)){
								Intent intent=new Intent(Gamecards_Fragment.this.getActivity(), Board_Game.class);
								intent.putExtra("game", gameidstr);
								getActivity().startActivity(intent);
								System.gc();
								// SHOWADS defaults to true when unset; the value read is written
								// back so the key is stored explicitly, then the ad starts, and
								// with start_main the host activity finishes.
								if(Utils.sharedPreferences.getBoolean("SHOWADS",true)){
									Utils.editor.putBoolean("SHOWADS", true);
									Utils.editor.commit();
									startAd();
									if(StringConstants.start_main) getActivity().finish();
								}
							}
							else{
								((Main_Activity)Gamecards_Fragment.this.getActivity()).uiutils.showNotEnoughDialog(false);
							}
						}
						else{
							uiutils.showNointernetDialog();
						}
					}
				});
			}
			else if(gamemodel.game_type==2){
				// Prize board setup: the same three states as updatePrizeBoards, plus a fixed
				// image size and the banner raised above the overlay.
				if(gamemodel.isprize){
					ribbon_bg.setVisibility(View.INVISIBLE);
					if(Main_Activity.pzboards.containsKey(gameidstr)){
						GameBoardModel boardis;
						boardis = Main_Activity.pzboards.get(gameidstr);
						pzimage.setVisibility(View.VISIBLE);
						pzimage.setImageUrl(boardis.image);
						int w=(int) getResources().getDimension(R.dimen.pz_image_width);
						int h=(int) getResources().getDimension(R.dimen.pz_image_height);
						Utils.setNonAPIImageSizeparams(pzimage, w, h);
						if(boardis.isunlocked){
							unlocktextone.setText("PLAY NOW!");
							unlocktexttwo.setVisibility(View.GONE);
							pzgamecard.setVisibility(View.GONE);
						}
						else if (boardis.unlocks<boardis.required_unlocks){
							unlocktextone.setVisibility(View.VISIBLE);
							unlocktexttwo.setVisibility(View.VISIBLE);
							unlocktextone.setText("Friends Referred");
							int unlocks=boardis.unlocks;
							int required_unlocks=boardis.required_unlocks;
							unlocktexttwo.setText(unlocks+" out of "+required_unlocks);
							pz_drawable=new ColorDrawable(0x80000000);
							pzgamecard.setForeground(pz_drawable);
							pzgamecard.bringToFront();
							banner.bringToFront();
						}
						else if(boardis.unlocks>=boardis.required_unlocks){
							unlocktextone.setText("UNLOCK");
							unlocktexttwo.setVisibility(View.GONE);
							pzgamecard.setVisibility(View.GONE);
						}
					}
				}
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The prize flag comes from the model captured at setup, while the board
						// state is read fresh from pzboards at tap time.
						if(gamemodel.isprize){
							int count;
							GameBoardModel boardis;
							if(Main_Activity.pzboards.containsKey(gameidstr)){
								boardis = Main_Activity.pzboards.get(gameidstr);
								// Searches main_layout for the card whose tag, set in
								// setupforcard, equals this game id; if several match, the last
								// one wins.
								count=main_layout.getChildCount();
								LinearLayout boardlayout=null;
								for(int i=0;i<count;i++){
									if(main_layout.getChildAt(i).getTag().equals(gameidstr)){
										boardlayout=(LinearLayout)main_layout.getChildAt(i);
									}
								}
								if(boardis.isunlocked){
									launchPrizeBoard(boardis,boardlayout);
								}
								else{
									showUnlockDialog(boardis);
								}
							}
						}
						else{
							if(Utils.isNetworkAvailable()){
								GameBoardModel boardis;
								boardis = Main_Activity.pzboards.get(gameidstr);
								if(Utils.hasEnoughTokens(boardis.cost)){
									Intent intent=new Intent(getActivity(), Stripe_Game.class);
									intent.putExtra("game", gameidstr);
									getActivity().startActivity(intent);
									if(Utils.sharedPreferences.getBoolean("SHOWADS",true)){
										Utils.editor.putBoolean("SHOWADS", true);
										Utils.editor.commit();
										startAd();
										if(StringConstants.start_main) getActivity().finish();
									}
									System.gc();
								}
								else{
									((Main_Activity)Gamecards_Fragment.this.getActivity()).uiutils.showNotEnoughDialog(false);
								}
							}
							else{
								uiutils.showNointernetDialog();
							}
						}
					}
				});
			}
		
		android.widget.LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1);
		main_layout.setWeightSum(3);
		main_layout.addView(convertView,params);
		convertView.setTag(gameidstr);
		return convertView;
	}

    public boolean isPromo(int game_id) {
        return game_id>100;
    }

    /**
     * Marks the card text as PLAY NOW before the network check, so the card changes even when
     * offline. Then it closes the unlock dialog, starts Prize_Game with the game id, and shows an
     * ad when SHOWADS is true or unset.
     */
    public void launchPrizeBoard(GameBoardModel activeboard,LinearLayout boardlayout){
		TextView text1=(TextView) boardlayout.findViewById(R.id.unlock_text_one);
		TextView text2=(TextView) boardlayout.findViewById(R.id.unlock_text_two);
		text1.setText("PLAY NOW!");
		text2.setVisibility(View.GONE);
		if(Utils.isNetworkAvailable()){
			if(UnlockDilog!=null && UnlockDilog.isShowing())
				UnlockDilog.dismiss();

			Intent intent=new Intent(getActivity(), Prize_Game.class);
			intent.putExtra("game", Integer.toString(activeboard.gameid));
			startActivity(intent);
			if(Utils.sharedPreferences.getBoolean("SHOWADS",true))
				startAd();
			if(StringConstants.start_main) getActivity().finish();
			System.gc();
		}
		else{
			uiutils.showNointernetDialog();
		}
	}

	@SuppressLint("InflateParams")
	public void showUnlockDialog(GameBoardModel clickedboard){
		clicked_board=clickedboard;
		ContextThemeWrapper wrapper=new ContextThemeWrapper(getActivity(),R.style.add_dialog);
		UnlockDilog=new Dialog(wrapper);
		UnlockDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View feedbackView = layoutInflater.inflate(R.layout.unlock_dialog,null);
			UnlockDilog.setContentView(feedbackView); 
			UnlockDilog.setCancelable(true);
			UnlockDilog.setCanceledOnTouchOutside(true);
			Display display = getActivity().getWindowManager().getDefaultDisplay();
	        DisplayMetrics outMetrics = new DisplayMetrics ();
	        display.getRealMetrics(outMetrics);
			UnlockDilog.getWindow().setBackgroundDrawable(new ColorDrawable(
			        android.graphics.Color.TRANSPARENT));
			int dprWidth=(int)(outMetrics.widthPixels*0.80);
			int dprHeight=(int)(outMetrics.heightPixels*0.70);
			UnlockDilog.getWindow().setLayout(dprWidth,dprHeight);
			SmartImageView prizeimage=(SmartImageView)UnlockDilog.findViewById(R.id.pz_dialog_image);
			prizeimage.setImageUrl(clicked_board.image);
			ImageView closeme=(ImageView)UnlockDilog.findViewById(R.id.unlock_close);
			Utils.setDensityforNonAPIbitmap(closeme, R.drawable.white_cross, false);
			Utils.setNonAPIRelativeViewMargins(closeme, 0, 0, 35, 15, 0, 0);
			ImageView askfriends=(ImageView)UnlockDilog.findViewById(R.id.ask_frns);
			TextView desc_txt=(TextView)UnlockDilog.findViewById(R.id.pz_desc);
			TextView instructions_txt=(TextView)UnlockDilog.findViewById(R.id.pz_unlock_instructions);
			TextView unlock_conditions=(TextView)UnlockDilog.findViewById(R.id.pz_unlock_conditions);
			int w=(int) getResources().getDimension(R.dimen.pz_image_width);
			int h=(int) getResources().getDimension(R.dimen.pz_image_height);
			int imtopmargin=(int) getResources().getDimension(R.dimen.pz_dialog_image_margin_top);
			Utils.setNonAPIRelativeViewMargins(prizeimage, w, h, 0, imtopmargin, 0, 0);
			imtopmargin=(int) getResources().getDimension(R.dimen.TenDPMargin);
			Utils.setNonAPIRelativeViewMargins(desc_txt, 0, 0, 0, imtopmargin, 0, 0);
			Utils.setNonAPIRelativeViewMargins(instructions_txt, 0, 0, 0, 0, 0, 0);
			imtopmargin=(int) getResources().getDimension(R.dimen.FiveDPMargin);
			Utils.setNonAPIRelativeViewMargins(unlock_conditions, 0, 0, 0, imtopmargin, 0, 0);
			desc_txt.setText(clicked_board.desc);
			StringBuilder instrtext=new StringBuilder();
			// For example, required_unlocks 3 with unlocks 1 gives "Get 2 friends to unlock you",
			// and 1 gives the singular "friend". Zero or fewer hides the instructions.
			int needlocks=clicked_board.required_unlocks-clicked_board.unlocks;
			instrtext.append("Get ").append(needlocks);
			if(needlocks==1){
				instrtext.append(" friend to unlock you");
			}
			else if(needlocks>1){
				instrtext.append(" friends to unlock you");
			}
			instructions_txt.setText(instrtext);
			if(needlocks <= 0){
				instructions_txt.setVisibility(View.GONE);
			}else{
				instructions_txt.setVisibility(View.VISIBLE);
			}
			// The unlock button appears once the unlocks reach the required count. Otherwise the
			// ask-friends button is shown.
			if(clicked_board.unlocks >= clicked_board.required_unlocks){
				int uw=(int) getResources().getDimension(R.dimen.pz_dialog_fb_image_width);
				int uh=(int) getResources().getDimension(R.dimen.pz_dialog_fb_image_height);
				Utils.setNonAPIImageSizeparams(askfriends, uw, uh);
				askfriends.setBackgroundResource(R.drawable.unlock_btn);
			}else{
				int uw=(int) getResources().getDimension(R.dimen.pz_dialog_fb_image_width);
				int uh=(int) getResources().getDimension(R.dimen.pz_dialog_fb_image_height);
				Utils.setNonAPIImageSizeparams(askfriends, uw, uh);
				askfriends.setBackgroundResource(R.drawable.ask_fb_btn);
			}
			closeme.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(UnlockDilog!=null && UnlockDilog.isShowing())
						UnlockDilog.dismiss();
				}
			});

			askfriends.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// When the required count is reached, the board launches and is marked unlocked. Its
					// game id is then saved with its uuid in the grand prize JSON in preferences.
					if(clicked_board.unlocks>=clicked_board.required_unlocks){
						int count;
						// With exactly one visible card only the first child is searched;
						// otherwise every child of main_layout is searched.
						if(visibility!=null && visibility.length()==1)
							count=visibility.length();
						else
							count=main_layout.getChildCount();
					LinearLayout boardlayout=null;
					for(int i=0;i<count;i++){
						if(main_layout.getChildAt(i).getTag().equals(Integer.toString(clicked_board.gameid))){
							boardlayout=(LinearLayout)main_layout.getChildAt(i);
						}
					}
					launchPrizeBoard(clicked_board,boardlayout);
					// clicked_board is the same object held in pzboards, so marking it unlocked
					// also changes the map entry that later refreshes read.
					clicked_board.isunlocked=true;
					String JsonToStr;
					String jsonString=Utils.sharedPreferences.getString(StringConstants.GRAND_PRIZE_DATA, null);
					Gson mGson=new Gson();
					GrandPrizeModel grandPrizeModel;
					// Existing JSON is decoded with Gson and gains or replaces the entry for this
					// game id. With no stored JSON a new one-entry map is saved, and stored JSON
					// whose map is null is left unchanged.
					if(jsonString!=null){
						grandPrizeModel=mGson.fromJson(jsonString,GrandPrizeModel.class);
						if(grandPrizeModel!=null && grandPrizeModel.getGrandPrizeMap()!=null){
							HashMap<Integer,String>grandPrizeMap=grandPrizeModel.getGrandPrizeMap();
							if(grandPrizeMap.size()>=0){
								grandPrizeMap.put(clicked_board.gameid, clicked_board.uuid);
								grandPrizeModel.setGrandPrizeMap(grandPrizeMap);
								JsonToStr=mGson.toJson(grandPrizeModel);
								Utils.editor.putString(StringConstants.GRAND_PRIZE_DATA, JsonToStr);
								Utils.editor.commit();
							}
						}
					}else{
						grandPrizeModel=new GrandPrizeModel();
						HashMap<Integer,String>grandPrizeMap=new HashMap<Integer,String>();
						grandPrizeMap.put(clicked_board.gameid, clicked_board.uuid);
						grandPrizeModel.setGrandPrizeMap(grandPrizeMap);
						JsonToStr=mGson.toJson(grandPrizeModel);
						Utils.editor.putString(StringConstants.GRAND_PRIZE_DATA, JsonToStr);
						Utils.editor.commit();
					}
					}
					else{
						fbdialogloading();
						JSONObject obj=new JSONObject();
						// created_at is stored as whole seconds since the epoch.
						long now=(long) (System.currentTimeMillis()/1000L);
						try {
							obj.put("created_at", Long.toString(now));
							obj.put("from_user_id",Utils.sharedPreferences.getString("prefUserId", ""));
							obj.put("gameId",Integer.toString(clicked_board.gameid));
							obj.put("game_uuid",clicked_board.uuid);
							// The $og_ keys give the title, text and image used in the shared
							// link's preview.
							obj.put("$og_title","Please accept my invitation to join Perk!");
							obj.put("$og_description","Use my code and get  bonus points ");
							obj.put("$og_image_url",clicked_board.fb_image);
							} catch (JSONException e) {
							e.printStackTrace();
							}
						ArrayList<String> tags = new ArrayList<String>();
						// The short link is created asynchronously; the listener closes the
						// progress dialog and shares the url only when it is non-empty.
						if(Branch.getInstance()!=null)
							Branch.getInstance().getShortUrl(tags, "channel1", "feature1", "1",obj,new Branch.BranchLinkCreateListener(){
								 @Override
								 public void onLinkCreate(String url, BranchError error) {
									if(pdia!=null && pdia.isShowing()){
										pdia.dismiss();
										pdia=null;
									}
									if(url!=null && url.length()>0)
										posturlonFB(url);
								 }
							});
					}
				}
			});
			UnlockDilog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			UnlockDilog.show();
		}

		/**
		 * Shares the Branch url as link content, and whether the share succeeds, is cancelled or
		 * fails, clears Main_Activity.recreate and closes the unlock dialog if it is open.
		 */
		public void posturlonFB(String branchurl) {
			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(branchurl))
					.build();
			// The callback is registered on this ShareDialog instance, which also opens the
			// share screen.
			ShareDialog sharedialog=new ShareDialog(getActivity());
            sharedialog.show(content);
			sharedialog.registerCallback(Main_Activity.fb_share_callbackManager, new FacebookCallback<Sharer.Result>() {

				@Override
				public void onSuccess(Sharer.Result result) {
					if(UnlockDilog!=null && UnlockDilog.isShowing()){
						Main_Activity.recreate=false;
						UnlockDilog.dismiss();
					}
				}

				@Override
				public void onCancel() {
					if(UnlockDilog!=null && UnlockDilog.isShowing()){
						Main_Activity.recreate=false;
						UnlockDilog.dismiss();
					}
				}

				@Override
				public void onError(FacebookException error) {
					if(UnlockDilog!=null && UnlockDilog.isShowing()){
						Main_Activity.recreate=false;
						UnlockDilog.dismiss();
					}
				}


            });
		}
		
		/**
		 * Shows a non-cancelable progress dialog and keeps it in pdia, so the link listener can
		 * dismiss it and clear the field.
		 */
		public void fbdialogloading() {
			LayoutInflater systemService;
			ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(),android.R.style.Theme_Black_NoTitleBar);
			systemService = (LayoutInflater) wrapper
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			pdia = new ProgressDialog(wrapper);
			pdia.setCanceledOnTouchOutside(false);
			pdia.setCancelable(false);
			pdia.setMessage("Preparing Message");
			pdia.show();
		}
	/**
	 * Fills the {aff_sub} placeholder with the stored perk_uuid; for example, a?s={aff_sub} with
	 * uuid u1 becomes a?s=u1.
	 */
	private String getModifiedUrl(String promourl) {
			if(promourl==null)
				return null;
			else if(!promourl.contains("{aff_sub}"))//no {aff_sub} placeholder, use the url as is
				return promourl;
			else if(Utils.sharedPreferences==null || Utils.sharedPreferences.getString("perk_uuid","").length()<=0)// without a perk uuid the placeholder cannot be filled, so the offer is not launched
				return null;

			return promourl.replace("{aff_sub}",Utils.sharedPreferences.getString("perk_uuid",""));
		}
}
