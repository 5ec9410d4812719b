package com.jalsafen.scratchandwin.aphone.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.dailybonus.DailyBonusItemViewModel;
import com.jalsafen.scratchandwin.aphone.dailybonus.model.DailyBonus;
import com.jalsafen.scratchandwin.aphone.game.GameActivityViewModel;
import com.jalsafen.scratchandwin.aphone.game.model.Pattern;
import com.jalsafen.scratchandwin.aphone.homescreen.IHomeActivityNavigator;
import com.jalsafen.scratchandwin.aphone.homescreen.adapter.LeftMenuAdapter;
import com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel;
import com.jalsafen.scratchandwin.aphone.homescreen.home.HomeFooterViewHolder;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;
import com.jalsafen.scratchandwin.aphone.resultscreen.IResultscreenNavigator;
import com.jalsafen.scratchandwin.aphone.resultscreen.ResultscreenViewModel;
import com.jalsafen.scratchandwin.aphone.resultscreen.model.ResultScreenDataModel;
import com.jalsafen.scratchandwin.aphone.user.User;
import com.jalsafen.scratchandwin.aphone.winnercircle.model.Winner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Inflates the home, game, result, daily bonus, winners and drawer layouts and checks what their bindings show. */
@RunWith(RobolectricTestRunner.class)
public class ScreenBindingsTest {
    private static final Gson GSON = new Gson();
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);
    private final ViewGroup parent = new FrameLayout(context);
    /** Names and first arguments of the navigator calls the views made. */
    private final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T navigator(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
            return null;
        });
    }

    /** The view models' constructors are package-private: the screens' adapters call them. */
    private static <T> T create(Class<T> type, Object... args) throws Exception {
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (c.getParameterCount() == args.length) {
                c.setAccessible(true);
                return type.cast(c.newInstance(args));
            }
        }
        throw new AssertionError("no constructor " + type);
    }

    private static Game game(String name, String costType) {
        return GSON.fromJson("{\"id\":\"g1\",\"name\":\"" + name + "\",\"description\":\"Match three to win\","
                + "\"cost\":{\"amount\":5,\"type\":\"" + costType + "\"},\"images\":{}}", Game.class);
    }

    @Test
    public void homeCardsAndFooterShowGamesAndCallTheNavigator() throws Exception {
        IHomeActivityNavigator navigator = navigator(IHomeActivityNavigator.class);
        Game game = game("Lucky Sevens", "points");
        GameItemViewModel item = create(GameItemViewModel.class, game);
        item.setNavigator(navigator);

        HomeFragmentBigItemLayoutBinding big = HomeFragmentBigItemLayoutBinding.inflate(inflater, parent, false);
        big.setItemViewModel(item);
        big.setNavigator(navigator);
        big.executePendingBindings();
        assertEquals("Match three to win", big.idDescription.getText().toString());
        assertNotNull(big.idInlayLogo.getDrawable());
        big.cardView.performClick();
        assertEquals("handleGameClick:" + game, calls.get(0));

        HomeFragmentSmallItemLayoutBinding small = HomeFragmentSmallItemLayoutBinding.inflate(inflater, parent, false);
        GameItemViewModel right = create(GameItemViewModel.class, game("Gold Rush", "tokens"));
        small.leftCard.setItemViewModel(item);
        small.rightCard.setItemViewModel(right);
        small.executePendingBindings();
        assertEquals("Match three to win", small.leftCard.idDescription.getText().toString());
        assertNotSame(small.leftCard.getRoot(), small.rightCard.getRoot());
        assertTrue(small.rightCard.getRoot().getParent() == small.cardView);

        HomeFragmentLootboxItemBinding lootbox = HomeFragmentLootboxItemBinding.inflate(inflater, parent, false);
        lootbox.setItemViewModel(item);
        lootbox.executePendingBindings();
        lootbox.cardView.performClick();
        assertEquals(2, calls.size());

        LayoutHomefragmentBottomBinding footer = LayoutHomefragmentBottomBinding.inflate(inflater, parent, false);
        new HomeFooterViewHolder(footer, navigator);
        footer.executePendingBindings();
        ViewGroup apps = footer.llPerkAppsHomefragment;
        assertEquals(7, apps.getChildCount());
        ViewGroup secondApp = (ViewGroup) apps.getChildAt(1);
        assertEquals("Perk TV!", ((TextView) ((ViewGroup) secondApp.getChildAt(1)).getChildAt(0)).getText().toString());
        secondApp.getChildAt(2).performClick();
        ((ViewGroup) footer.getRoot()).getChildAt(0).performClick();
        assertEquals("onGetButtonClicked:com.juteralabs.perktv", calls.get(2));
        assertEquals("handleBonusLootBoxClick", calls.get(3));
    }

    @Test
    public void gameAndResultScreensShowTheTicketAndOutcome() throws Exception {
        Game game = game("Lucky Sevens", "tokens");
        ActivityGameBinding screen = ActivityGameBinding.inflate(inflater, parent, false);
        screen.setGame(game);
        screen.setViewModel(create(GameActivityViewModel.class, context, game));
        screen.executePendingBindings();
        assertEquals("Lucky Sevens", screen.idGamescreenTitle.getText().toString());
        assertEquals("Match three to win", screen.idGameDescription.getText().toString());
        assertNotNull(screen.idGamescreenGametypeIcon.getDrawable());
        assertNotNull(screen.actionBar.toolBar);
        assertEquals(View.GONE, screen.actionBar.getRoot().getVisibility());

        GameGridItemLayoutBinding cell = GameGridItemLayoutBinding.inflate(inflater, parent, false);
        Pattern pattern = GSON.fromJson("{\"type\":\"points\",\"value\":10}", Pattern.class);
        cell.setPattern(pattern);
        cell.executePendingBindings();
        Object plain = cell.idGameScreenItemMain.getBackground().getConstantState();
        pattern.setWinningPattern(true);
        cell.executePendingBindings();
        assertNotNull(cell.idGameScreenItemIconBg.getDrawable());
        assertNotSame(plain, cell.idGameScreenItemMain.getBackground().getConstantState());

        IResultscreenNavigator navigator = navigator(IResultscreenNavigator.class);
        ResultscreenViewModel viewModel = create(ResultscreenViewModel.class, context, navigator);
        ResultScreenDataModel lost = new ResultScreenDataModel();
        ActivityResultscreenBinding result = ActivityResultscreenBinding.inflate(inflater, parent, false);
        result.setViewmodel(viewModel);
        result.setResultData(lost);
        result.executePendingBindings();
        assertEquals(context.getString(R.string.better_luck_txt), result.tvResulttextResultscreen.getText().toString());
        assertEquals(View.INVISIBLE, result.btnClaimResultscreen.getVisibility());
        result.btnPlayagainResultscreen.performClick();

        ActivityResultscreenGrandprizeBinding grand = ActivityResultscreenGrandprizeBinding.inflate(inflater, parent, false);
        grand.setViewmodel(viewModel);
        grand.executePendingBindings();
        assertTrue(grand.btnClaimGrandprizeResultscreen.isEnabled());
        grand.btnClaimGrandprizeResultscreen.performClick();
        grand.ivCloseGrandprizeResultscreen.performClick();
        assertEquals("[handlePlayAgainButtonClick, handleClaimButtonClick, handleCloseButtonClick]", calls.toString());
    }

    @Test
    public void dailyBonusAndWinnerRowsShowTheirDay() throws Exception {
        DailyBonus today = GSON.fromJson("{\"day\":1,\"day_name\":\"Day 1\",\"description\":\"50 tokens\","
                + "\"claimed\":false,\"time_to_unlock\":0}", DailyBonus.class);
        DailyBonusItemLayoutBinding row = DailyBonusItemLayoutBinding.inflate(inflater, parent, false);
        row.setItemViewModel(create(DailyBonusItemViewModel.class, today, true));
        row.executePendingBindings();
        assertEquals("Day 1", row.idDay.getText().toString());
        assertEquals("50 tokens", row.idDescription.getText().toString());
        assertEquals(View.VISIBLE, row.idClaimBtn.getVisibility());
        assertEquals(View.GONE, row.idImage.getVisibility());
        assertNotNull(row.idLeftDecorator.getBackground());

        FragmentWinnerCircleItemBinding winner = FragmentWinnerCircleItemBinding.inflate(inflater, parent, false);
        winner.setWinner(GSON.fromJson("{\"name\":\"Ann\",\"date\":\"2026-12-01 10:00:00\",\"prize\":{\"title\":\"$10 Gift Card\"}}", Winner.class));
        winner.executePendingBindings();
        assertEquals("Ann won a", winner.idWinnerName.getText().toString());
        assertEquals("$10 Gift Card", winner.idWinnerGiftcardName.getText().toString());
        assertNotNull(winner.idWinnerCrownImg);
    }

    @Test
    public void drawerShowsUserAndSwitchRows() {
        ActivityHomeBinding home = ActivityHomeBinding.inflate(inflater);
        User user = GSON.fromJson("{\"first_name\":\"Ann\",\"available_perks\":1200,\"available_tokens\":40}", User.class);
        home.leftMenuWrapper.setUser(user);
        home.executePendingBindings();
        assertEquals("Ann", home.leftMenuWrapper.leftMenuUsername.getText().toString());
        assertEquals("1,200", home.leftMenuWrapper.perkPoints.getText().toString());
        assertNotNull(home.actionBar.toolBar);
        assertNotNull(home.contentFrame);

        ListView list = home.leftMenuWrapper.leftMenuList;
        LeftMenuAdapter menu = new LeftMenuAdapter(context);
        NavMenuItemBinding sound = DataBindingUtil.<NavMenuItemBinding>getBinding(menu.getView(13, null, list));
        assertEquals(context.getString(R.string.sound), sound.idMenuItemTextView.getText().toString());
        assertEquals(View.VISIBLE, sound.idMenuSwitch.getVisibility());
        assertFalse(menu.isEnabled(3));
        assertEquals(View.GONE, DataBindingUtil.<NavMenuItemBinding>getBinding(menu.getView(0, null, list)).idMenuSwitch.getVisibility());
        assertNotNull(MenuListFooterBinding.inflate(inflater).idAppVersion);
    }
}
