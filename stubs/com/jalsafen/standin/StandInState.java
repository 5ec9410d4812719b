/*
 * Stands in for the data behind the servers the code names: accounts and tokens (auth host), the user, games,
 * tickets, balances, daily bonus, winners, carousels, versions and ad waterfalls (api-v2 host), referral teams
 * (referral host) and the commercial-break ad waterfalls (obrorix API). Everything lives in memory and follows
 * from the requests: a user signs up, logs in, plays, claims. StandInServer turns these answers into HTTP.
 */
package com.jalsafen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

final class StandInState {

	/** Messages the app compares with its strings not_enough_points_error_msg, not_enough_tokens_error_msg, maximum_scratch_limit. */
	static final String NOT_ENOUGH_POINTS = "Not enough points";
	static final String NOT_ENOUGH_TOKENS = "Not enough tokens";
	static final String MAXIMUM_SCRATCH_LIMIT = "Maximum scratch limit reached";

	static final long START_POINTS = 20;
	static final long START_TOKENS = 3;
	/** The game screen's free award button reads "ADD 100 TOKENS". */
	static final long TOKENS_PER_AWARD = 100;
	static final int DEFAULT_DAILY_CAP = 50;
	static final long TOKEN_LIFETIME_SECONDS = 3600;
	private static final long DAY_MILLIS = 24L * 3600 * 1000;
	private static final int BONUS_DAYS = 7;
	/** Points a new teammate gets for entering a good referral code. */
	static final int REFERRAL_CODE_POINTS = 100;

	/** The ad networks of AdConstants.DEFAULT_AD_NETS, in its order. */
	static final String[] AD_NETWORKS = {"obrorix_combre", "hyprmx", "verve", "flurry", "inneractive", "ogury", "theoremreach", "adgem"};
	/** The networks the commercial-break SDK's waterfall handles (CBSManager, PreCheckAdActivity). */
	static final String[] COMMERCIAL_BREAK_NETWORKS = {"aerserv", "tremor", "ironsource", "adcolony", "yume", "spotx"};

	/** A refused request: the HTTP status, the message the app shows and the data sent with them. */
	static final class Refused extends RuntimeException {
		final int status;
		final JsonObject data = new JsonObject();

		Refused(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	static final class User {
		int id;
		String uuid;
		String email;
		String password;
		String gender;
		String birthday;
		String firstName = "";
		String lastName = "";
		String phone;
		String facebookToken;
		String referralId;
		int referredBy;
		long points = START_POINTS;
		long tokens = START_TOKENS;
		long signedUpAt = System.currentTimeMillis();
		boolean suspended;
		boolean nudged;
		Set<Integer> bonusDaysClaimed = new LinkedHashSet<>();
		Map<String, Integer> ticketsPerGame = new HashMap<>();
		String scratchDay = "";
		int scratchesToday;
		Set<String> devices = new LinkedHashSet<>();
		int lifetimePoints;
	}

	/** One reward of a game's prize table; type no_rewards, points, tokens or grandprize. */
	static final class Prize {
		final String type;
		final int value;

		Prize(String type, int value) {
			this.type = type;
			this.value = value;
		}
	}

	static final class Game {
		final String id;
		final String name;
		final String description;
		final int cost;
		final String costType;
		final String imageSize;
		final String grandPrize;
		final List<Prize> prizes;

		Game(String id, String name, String description, int cost, String costType, String imageSize, String grandPrize, Prize... prizes) {
			this.id = id;
			this.name = name;
			this.description = description;
			this.cost = cost;
			this.costType = costType;
			this.imageSize = imageSize;
			this.grandPrize = grandPrize;
			this.prizes = Arrays.asList(prizes);
		}
	}

	static final class Ticket {
		String id;
		Game game;
		User user;
		Prize reward;
		List<String[]> pattern;
		boolean scratched;
		boolean claimed;
	}

	/** Icons per game: the pattern's icon values are 1-based indexes into the game's icon list. */
	static final int ICONS = 6;

	final List<Game> games = Arrays.asList(
			new Game("1", "Lucky Sevens", "Match three to win points", 1, "tokens", "big", null,
					new Prize("points", 3), new Prize("no_rewards", 0), new Prize("tokens", 1), new Prize("no_rewards", 0), new Prize("points", 1)),
			new Game("2", "Point Rush", "Win up to 10 points", 5, "points", "small", null,
					new Prize("no_rewards", 0), new Prize("points", 10), new Prize("no_rewards", 0), new Prize("points", 2)),
			new Game("3", "Token Drop", "Win tokens", 2, "tokens", "small", null,
					new Prize("tokens", 2), new Prize("no_rewards", 0), new Prize("no_rewards", 0)),
			new Game("4", "Grand Prize", "Match three to win the grand prize", 5, "points", "big", "Gift card",
					new Prize("no_rewards", 0), new Prize("grandprize", 1), new Prize("no_rewards", 0), new Prize("points", 2)));

	private final Map<String, User> usersByEmail = new LinkedHashMap<>();
	private final Map<String, User> accessTokens = new HashMap<>();
	private final Map<String, Long> accessExpiry = new HashMap<>();
	private final Map<String, User> refreshTokens = new HashMap<>();
	private final Map<String, Ticket> tickets = new HashMap<>();
	/** Expiry times (epoch millis) a test set per game id; other games expire at the end of the day. */
	final Map<String, Long> expiries = new HashMap<>();
	private final List<Object[]> winners = new ArrayList<>();
	private final Map<String, List<String>> waterfalls = new HashMap<>();
	private final Map<String, List<String>> commercialBreakWaterfalls = new HashMap<>();
	final List<String> eventNames = new ArrayList<>();
	private int nextUserId = 1000;
	private int nextTicketId = 1;
	int dailyCap = DEFAULT_DAILY_CAP;
	String latestVersion = "0";
	String minimumVersion = "0";

	StandInState() {
		winners.add(new Object[]{"Sam", "Gift card", minutesAgo(90)});
		winners.add(new Object[]{"Alex", "Gift card", minutesAgo(3 * 24 * 60)});
	}

	// ---------------------------------------------------------------- accounts and tokens

	synchronized JsonObject signUp(String email, String password, String confirmation, String gender, String dob) {
		if (email == null || !email.contains("@")) {
			throw new Refused(400, "Please enter a valid email address");
		}
		if (password == null || password.length() < 6) {
			throw new Refused(400, "Password must be at least 6 characters");
		}
		if (confirmation != null && !confirmation.equals(password)) {
			throw new Refused(400, "Passwords do not match");
		}
		if (usersByEmail.containsKey(email.toLowerCase(Locale.US))) {
			throw new Refused(400, "This email is already registered");
		}
		User user = newUser(email);
		user.password = password;
		user.gender = gender;
		user.birthday = dob;
		return userData(user);
	}

	private User newUser(String email) {
		User user = new User();
		user.id = nextUserId++;
		user.uuid = UUID.randomUUID().toString();
		user.email = email;
		user.referralId = "R" + user.id;
		usersByEmail.put(email.toLowerCase(Locale.US), user);
		return user;
	}

	synchronized JsonObject passwordGrant(String email, String password) {
		User user = email == null ? null : usersByEmail.get(email.toLowerCase(Locale.US));
		if (user == null || user.password == null || !user.password.equals(password)) {
			throw new Refused(400, "Invalid email or password");
		}
		return issueTokens(user);
	}

	/** One Facebook access token stands for one Facebook user: the first grant creates the account. */
	synchronized JsonObject socialGrant(String facebookToken) {
		if (facebookToken == null || facebookToken.isEmpty()) {
			throw new Refused(400, "Facebook log-in failed");
		}
		for (User user : usersByEmail.values()) {
			if (facebookToken.equals(user.facebookToken)) {
				return issueTokens(user);
			}
		}
		User user = newUser("fb" + (nextUserId) + "@facebook.example");
		user.facebookToken = facebookToken;
		return issueTokens(user);
	}

	/** The tokens the other state issued, still good for their users. */
	void keepTokensOf(StandInState other) {
		accessTokens.putAll(other.accessTokens);
		accessExpiry.putAll(other.accessExpiry);
		refreshTokens.putAll(other.refreshTokens);
	}

	/** A new access token; the refresh token stays valid (the library's blocking refresh does not save a new one). */
	synchronized JsonObject refreshGrant(String refreshToken) {
		User user = refreshToken == null ? null : refreshTokens.get(refreshToken);
		if (user == null) {
			throw new Refused(400, "Invalid refresh token");
		}
		return issueTokens(user, refreshToken);
	}

	private JsonObject issueTokens(User user) {
		return issueTokens(user, UUID.randomUUID().toString().replace("-", ""));
	}

	private JsonObject issueTokens(User user, String refresh) {
		if (user.suspended) {
			throw new Refused(403, "Your account has been suspended");
		}
		String access = UUID.randomUUID().toString().replace("-", "");
		accessTokens.put(access, user);
		accessExpiry.put(access, System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000);
		refreshTokens.put(refresh, user);
		JsonObject token = new JsonObject();
		token.addProperty("access_token", access);
		token.addProperty("refresh_token", refresh);
		token.addProperty("token_type", "bearer");
		token.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
		JsonObject data = new JsonObject();
		data.add("token", token);
		return data;
	}

	/** The user an access token belongs to: 401 for an unknown or expired token, 403 for a suspended account. */
	synchronized User user(String accessToken) {
		User user = accessToken == null ? null : accessTokens.get(accessToken);
		Long expiry = accessToken == null ? null : accessExpiry.get(accessToken);
		if (user == null || expiry == null || expiry < System.currentTimeMillis()) {
			throw new Refused(401, "Invalid access token");
		}
		if (user.suspended) {
			throw new Refused(403, "Your account has been suspended");
		}
		return user;
	}

	synchronized User userByEmail(String email) {
		User user = usersByEmail.get(email.toLowerCase(Locale.US));
		if (user == null) {
			throw new IllegalArgumentException("No user " + email);
		}
		return user;
	}

	synchronized void revokeTokens(User user) {
		accessTokens.values().removeAll(Collections.singleton(user));
		refreshTokens.values().removeAll(Collections.singleton(user));
	}

	// ---------------------------------------------------------------- user

	synchronized JsonObject userData(User user) {
		JsonObject u = new JsonObject();
		u.addProperty("u_id", user.id);
		u.addProperty("uuid", user.uuid);
		u.addProperty("u_email", user.email);
		u.addProperty("email_confirmed", false);
		u.addProperty("u_country", "US");
		u.addProperty("first_name", user.firstName);
		u.addProperty("last_name", user.lastName);
		u.addProperty("facebook_user_id", user.facebookToken != null ? user.id : 0);
		u.addProperty("fb_email", user.facebookToken != null ? user.email : null);
		u.addProperty("fb_like", false);
		u.addProperty("fb_connect", user.facebookToken != null);
		u.addProperty("last_login_ua", "android");
		u.addProperty("referral_id", user.referralId);
		u.addProperty("referred_by", user.referredBy);
		u.addProperty("referral_team_earnings", false);
		u.addProperty("available_perks", user.points);
		u.addProperty("available_tokens", user.tokens);
		u.addProperty("pending_perks", 0);
		u.addProperty("lifetime_perks", user.lifetimePoints);
		u.addProperty("search_perks", 0);
		u.addProperty("shopping_perks", 0);
		u.addProperty("misc_perks", 0);
		u.addProperty("redeemed_perks", 0);
		u.addProperty("cancelled_perks", 0);
		u.addProperty("21_and_over", false);
		u.addProperty("user_name", (user.firstName + " " + user.lastName).trim());
		u.addProperty("profile_image", "");
		u.addProperty("signed_up", format("yyyy-MM-dd HH:mm:ss", user.signedUpAt, null));
		u.addProperty("gender", user.gender);
		u.addProperty("birthday", user.birthday);
		u.addProperty("winback_awarded", false);
		u.addProperty("plastik", "");
		JsonObject data = new JsonObject();
		data.add("user", u);
		return data;
	}

	/** PUT /v2/users: the fields given (query or form) replace the user's. */
	synchronized void updateUser(User user, Map<String, String> fields) {
		if (fields.containsKey("email") && !String.valueOf(fields.get("email")).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			throw new Refused(400, "Please enter a valid email address");
		}
		if (fields.containsKey("gender")) {
			user.gender = fields.get("gender");
		}
		if (fields.containsKey("birthday")) {
			user.birthday = fields.get("birthday");
		}
		if (fields.containsKey("first_name")) {
			user.firstName = fields.get("first_name");
		}
		if (fields.containsKey("last_name")) {
			user.lastName = fields.get("last_name");
		}
		if (fields.containsKey("phone")) {
			user.phone = fields.get("phone");
		}
	}

	synchronized void device(User user, String deviceInfo, boolean register) {
		if (register) {
			user.devices.add(String.valueOf(deviceInfo));
		} else {
			user.devices.remove(String.valueOf(deviceInfo));
		}
	}

	// ---------------------------------------------------------------- games and tickets

	synchronized JsonObject games(String base) {
		JsonArray list = new JsonArray();
		for (Game game : games) {
			JsonObject g = new JsonObject();
			g.addProperty("id", game.id);
			g.addProperty("name", game.name);
			g.addProperty("description", game.description);
			JsonObject cost = new JsonObject();
			cost.addProperty("amount", game.cost);
			cost.addProperty("type", game.costType);
			g.add("cost", cost);
			JsonObject images = new JsonObject();
			JsonArray icons = new JsonArray();
			for (int i = 1; i <= ICONS; i++) {
				icons.add(base + "/images/icon" + i + ".png");
			}
			images.add("icons", icons);
			images.addProperty("homescreen", base + "/images/home" + game.id + ".png");
			images.addProperty("background", base + "/images/background" + game.id + ".png");
			images.addProperty("foil", base + "/images/foil.png");
			g.add("images", images);
			g.addProperty("ad_network", "");
			g.addProperty("card_type", "game");
			g.addProperty("promo_url", "");
			// The time of day it expires, GMT-5 wall time, as the home cards read it
			g.addProperty("expire_at", expiries.containsKey(game.id) ? format("HH:mm:ss", expiries.get(game.id), "GMT-5") : "23:59:59");
			if (game.grandPrize != null) {
				JsonObject prize = new JsonObject();
				prize.addProperty("name", game.grandPrize);
				prize.addProperty("description", "Win a " + game.grandPrize);
				prize.addProperty("image", base + "/images/grandprize.png");
				g.add("grand_prize", prize);
			}
			g.addProperty("image_size", game.imageSize);
			list.add(g);
		}
		JsonObject data = new JsonObject();
		data.add("games", list);
		return data;
	}

	private Game game(String id) {
		for (Game game : games) {
			if (game.id.equals(id)) {
				return game;
			}
		}
		throw new Refused(404, "Game not found");
	}

	/**
	 * GET tickets: a new ticket for the game. Its reward is the next entry of the game's prize table for this user
	 * (a new user's first ticket takes the first entry), its pattern follows from the reward and the ticket id.
	 */
	synchronized JsonObject newTicket(User user, String gameId) {
		Game game = game(gameId);
		rollDay(user);
		if (user.scratchesToday >= dailyCap) {
			throw new Refused(400, MAXIMUM_SCRATCH_LIMIT);
		}
		checkBalance(user, game);
		Integer count = user.ticketsPerGame.get(game.id);
		int n = count == null ? 0 : count;
		user.ticketsPerGame.put(game.id, n + 1);
		Ticket ticket = new Ticket();
		ticket.id = String.valueOf(nextTicketId++);
		ticket.game = game;
		ticket.user = user;
		ticket.reward = game.prizes.get(n % game.prizes.size());
		ticket.pattern = pattern(ticket.reward, new Random(ticket.id.hashCode() * 31L + game.id.hashCode()));
		tickets.put(ticket.id, ticket);
		return ticketData("ticket", ticket, user.scratchesToday + 1 >= dailyCap);
	}

	private void checkBalance(User user, Game game) {
		if ("points".equals(game.costType) && user.points < game.cost) {
			throw new Refused(400, NOT_ENOUGH_POINTS);
		}
		if ("tokens".equals(game.costType) && user.tokens < game.cost) {
			throw new Refused(400, NOT_ENOUGH_TOKENS);
		}
	}

	/** POST scratch: the ticket is played, the game's cost is taken and the scratch counts toward the daily cap. */
	synchronized JsonObject scratch(User user, String gameId, String ticketId) {
		Ticket ticket = ticket(user, gameId, ticketId);
		if (!ticket.scratched) {
			rollDay(user);
			if (user.scratchesToday >= dailyCap) {
				throw new Refused(400, MAXIMUM_SCRATCH_LIMIT);
			}
			checkBalance(user, ticket.game);
		}
		// The balances sent are those before the cost: the app subtracts the cost itself.
		JsonObject data = ticketData("scratch", ticket, user.scratchesToday + (ticket.scratched ? 0 : 1) >= dailyCap);
		if (!ticket.scratched) {
			ticket.scratched = true;
			user.scratchesToday++;
			if ("points".equals(ticket.game.costType)) {
				user.points -= ticket.game.cost;
			} else {
				user.tokens -= ticket.game.cost;
			}
		}
		return data;
	}

	/** POST tickets: a scratched ticket is claimed once; its reward is credited. A grand prize joins the winners. */
	synchronized JsonObject claim(User user, String gameId, String ticketId) {
		Ticket ticket = ticket(user, gameId, ticketId);
		if (!ticket.scratched) {
			throw new Refused(400, "Ticket has not been scratched");
		}
		if (ticket.claimed) {
			throw new Refused(400, "Ticket has already been claimed");
		}
		// The balances sent are those before the reward: the app adds the reward itself.
		JsonObject data = ticketData("ticket", ticket, user.scratchesToday >= dailyCap);
		ticket.claimed = true;
		if ("points".equals(ticket.reward.type)) {
			user.points += ticket.reward.value;
			user.lifetimePoints += ticket.reward.value;
		} else if ("tokens".equals(ticket.reward.type)) {
			user.tokens += ticket.reward.value;
		} else if ("grandprize".equals(ticket.reward.type)) {
			String name = user.firstName.isEmpty() ? user.email.substring(0, user.email.indexOf('@')) : user.firstName;
			winners.add(0, new Object[]{name, ticket.game.grandPrize, System.currentTimeMillis()});
		}
		return data;
	}

	private Ticket ticket(User user, String gameId, String ticketId) {
		Ticket ticket = ticketId == null ? null : tickets.get(ticketId);
		if (ticket == null || ticket.user != user || !ticket.game.id.equals(gameId)) {
			throw new Refused(404, "Ticket not found");
		}
		return ticket;
	}

	private JsonObject ticketData(String key, Ticket ticket, boolean capReached) {
		JsonObject t = new JsonObject();
		t.addProperty("id", ticket.id);
		t.addProperty("available_tokens", ticket.user.tokens);
		t.addProperty("available_points", ticket.user.points);
		t.addProperty("cost", String.valueOf(ticket.game.cost));
		JsonObject reward = new JsonObject();
		reward.addProperty("type", ticket.reward.type);
		reward.addProperty("value", ticket.reward.value);
		t.add("reward", reward);
		JsonArray pattern = new JsonArray();
		for (String[] cell : ticket.pattern) {
			JsonObject p = new JsonObject();
			p.addProperty("type", cell[0]);
			p.addProperty("value", Integer.parseInt(cell[1]));
			pattern.add(p);
		}
		t.add("pattern", pattern);
		t.addProperty("cap_reached", capReached);
		JsonObject data = new JsonObject();
		data.add(key, t);
		return data;
	}

	/**
	 * Nine cells (the 3x3 grid). The app groups "points" and "tokens" cells by type and "icon" cells by type and
	 * value, and three of a group make a win: a winning ticket holds exactly one such triple (its reward's kind; a
	 * grand prize is three of icon 1), every other group at most two, so a losing ticket holds none.
	 */
	private static List<String[]> pattern(Prize reward, Random random) {
		List<String[]> cells = new ArrayList<>();
		String winKey = null;
		if ("points".equals(reward.type) || "tokens".equals(reward.type)) {
			winKey = reward.type;
			for (int i = 0; i < 3; i++) {
				cells.add(new String[]{reward.type, String.valueOf(reward.value)});
			}
		} else if ("grandprize".equals(reward.type)) {
			winKey = "icon1";
			for (int i = 0; i < 3; i++) {
				cells.add(new String[]{"icon", "1"});
			}
		}
		List<String> fillers = new ArrayList<>();
		for (String key : new String[]{"points", "tokens", "icon1", "icon2", "icon3", "icon4", "icon5", "icon6"}) {
			if (!key.equals(winKey)) {
				fillers.add(key);
				fillers.add(key);
			}
		}
		Collections.shuffle(fillers, random);
		for (int i = 0; cells.size() < 9; i++) {
			String key = fillers.get(i);
			if (key.startsWith("icon")) {
				cells.add(new String[]{"icon", key.substring(4)});
			} else {
				cells.add(new String[]{key, String.valueOf(1 + random.nextInt(5))});
			}
		}
		Collections.shuffle(cells, random);
		return cells;
	}

	private void rollDay(User user) {
		String today = format("yyyy-MM-dd", System.currentTimeMillis(), null);
		if (!today.equals(user.scratchDay)) {
			user.scratchDay = today;
			user.scratchesToday = 0;
		}
	}

	/** POST /v4/scratch/tokens.json: a fixed number of tokens is added. */
	synchronized JsonObject awardTokens(User user) {
		user.tokens += TOKENS_PER_AWARD;
		JsonObject perks = new JsonObject();
		perks.addProperty("firstName", user.firstName);
		perks.addProperty("lastName", user.lastName);
		perks.addProperty("availableperks", user.points);
		perks.addProperty("availabletokens", user.tokens);
		perks.addProperty("uEmail", user.email);
		perks.addProperty("uID", user.id);
		perks.addProperty("uuid", user.uuid);
		JsonObject data = new JsonObject();
		data.add("updatedperks", perks);
		return data;
	}

	/** POST /award/weighted: an ad that filled earns 2 points, one that did not earns none. Returns the message. */
	synchronized String awardForAd(User user, boolean filled) {
		int points = filled ? 2 : 0;
		user.points += points;
		user.lifetimePoints += points;
		return "You earned " + points + " points";
	}

	// ---------------------------------------------------------------- daily bonus

	/** Day d (1..7) unlocks d-1 days after sign-up and is worth 5*d points. */
	synchronized JsonObject dailyBonuses(User user) {
		long now = System.currentTimeMillis();
		JsonArray list = new JsonArray();
		for (int day = 1; day <= BONUS_DAYS; day++) {
			JsonObject b = new JsonObject();
			b.addProperty("day", day);
			b.addProperty("day_name", "Day " + day);
			b.addProperty("description", (5 * day) + " points");
			b.addProperty("time_to_unlock", Math.max(0, user.signedUpAt + (day - 1) * DAY_MILLIS - now));
			b.addProperty("claimed", user.bonusDaysClaimed.contains(day));
			list.add(b);
		}
		JsonObject data = new JsonObject();
		data.add("daily_bonuses", list);
		return data;
	}

	/** Claims the highest unlocked day, once. Returns the message. */
	synchronized String claimDailyBonus(User user) {
		int day = (int) Math.min(BONUS_DAYS, 1 + (System.currentTimeMillis() - user.signedUpAt) / DAY_MILLIS);
		if (user.bonusDaysClaimed.contains(day)) {
			throw new Refused(400, "Daily bonus already claimed");
		}
		user.bonusDaysClaimed.add(day);
		user.points += 5 * day;
		user.lifetimePoints += 5 * day;
		return "You earned " + (5 * day) + " points";
	}

	// ---------------------------------------------------------------- winners, carousels, versions, geo

	/** Every user who claimed a grand prize (newest first), then two earlier winners. */
	synchronized JsonObject winners(String base) {
		JsonArray list = new JsonArray();
		for (Object[] w : winners) {
			list.add(winner((String) w[0], (String) w[1], (Long) w[2], base));
		}
		JsonObject data = new JsonObject();
		data.add("winners", list);
		return data;
	}

	/** The app reads winner dates as GMT-5 wall time. */
	private static JsonObject winner(String name, String prizeTitle, long when, String base) {
		JsonObject prize = new JsonObject();
		prize.addProperty("title", prizeTitle);
		prize.addProperty("image", base + "/images/grandprize.png");
		JsonObject w = new JsonObject();
		w.addProperty("name", name);
		w.addProperty("profile_image", "");
		w.add("prize", prize);
		w.addProperty("date", format("yyyy-MM-dd HH:mm:ss", when, "GMT-5"));
		return w;
	}

	private static long minutesAgo(int minutes) {
		return System.currentTimeMillis() - minutes * 60000L;
	}

	/** snw_home_android: the four home buttons (txt1 label, txt2 colour, txt3 kind, txt4 target); snw_gif: txt1/txt2 GIF lists. */
	JsonObject carousel(String placement, String base) {
		JsonArray items = new JsonArray();
		if ("snw_home_android".equals(placement)) {
			items.add(carouselItem("perksnw://winnerscircle", "Winners", "#3F51B5", "link", "perksnw://winnerscircle"));
			items.add(carouselItem("perksnw://dailybonus", "Daily Bonus", "#009688", "link", "perksnw://dailybonus"));
			items.add(carouselItem("perksnw://rewards", "Rewards", "#FF9800", "link", "perksnw://rewards"));
			items.add(carouselItem("perksnw://wintoday", "Win Today", "#E91E63", "ad", "loot_box"));
		} else if ("snw_gif".equals(placement)) {
			JsonObject item = carouselItem("perksnw://gif", base + "/images/happy.gif", base + "/images/sad.gif", null, null);
			items.add(item);
		}
		JsonObject carousel = new JsonObject();
		carousel.add("items", items);
		JsonObject data = new JsonObject();
		data.add("carousel", carousel);
		return data;
	}

	private static JsonObject carouselItem(String destination, String txt1, String txt2, String txt3, String txt4) {
		JsonObject fields = new JsonObject();
		fields.addProperty("txt1", txt1);
		fields.addProperty("txt2", txt2);
		fields.addProperty("txt3", txt3);
		fields.addProperty("txt4", txt4);
		JsonObject item = new JsonObject();
		item.add("fields", fields);
		item.addProperty("destination", destination);
		return item;
	}

	/** An update when the app's version is below the latest, a forced one when below the minimum. */
	synchronized JsonObject versions(String version) {
		JsonObject data = new JsonObject();
		data.addProperty("update", compareVersions(version, latestVersion) < 0);
		data.addProperty("force_update", compareVersions(version, minimumVersion) < 0);
		data.addProperty("latest_version", latestVersion);
		data.addProperty("minimum_version", minimumVersion);
		data.addProperty("url", "market://details?id=com.jalsafen.scratchandwin.aphone");
		return data;
	}

	/**
	 * A request from an app version (Device-Info app_version) below the minimum is refused with the forced-update
	 * error: 429 with error code 429001 and the app details.
	 */
	synchronized void checkVersion(String deviceInfo) {
		String version = deviceInfo.replaceFirst("^(.*;)?app_version=([^;]*).*$", "$2");
		if (compareVersions(version, minimumVersion) < 0) {
			JsonObject app = versions(version);
			app.addProperty("store_url", app.get("url").getAsString());
			JsonObject error = new JsonObject();
			error.addProperty("code", 429001);
			error.addProperty("reason", "This version of the app is no longer supported");
			error.add("app", app);
			Refused refused = new Refused(429, "Please update the app");
			refused.data.add("error", error);
			throw refused;
		}
	}

	static int compareVersions(String a, String b) {
		String[] x = String.valueOf(a).split("\\.");
		String[] y = String.valueOf(b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(number(i < x.length ? x[i] : "0"), number(i < y.length ? y[i] : "0"));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private static int number(String s) {
		String digits = s.replaceAll("[^0-9].*$", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	static JsonObject geo() {
		JsonObject geo = new JsonObject();
		geo.addProperty("country", "US");
		geo.addProperty("debug", "false");
		JsonObject data = new JsonObject();
		data.add("geo", geo);
		return data;
	}

	// ---------------------------------------------------------------- ad waterfalls

	synchronized void setWaterfall(String placement, String... networks) {
		waterfalls.put(placement, Arrays.asList(networks));
	}

	synchronized void setCommercialBreakWaterfall(String placement, String... networks) {
		commercialBreakWaterfalls.put(placement, Arrays.asList(networks));
	}

	/** /v3/waterfalls: the placement's networks, by default all of AdConstants in its order. */
	synchronized JsonObject waterfall(String placement) {
		List<String> names = waterfalls.containsKey(placement) ? waterfalls.get(placement) : Arrays.asList(AD_NETWORKS);
		JsonArray sdks = new JsonArray();
		int i = 1;
		for (String name : names) {
			JsonObject sdk = new JsonObject();
			sdk.addProperty("id", String.valueOf(i++));
			sdk.addProperty("name", name);
			sdk.addProperty("unit_id", "verve".equals(name) ? "adsdkexample" : name + "_" + placement);
			sdk.addProperty("timeout", "30");
			sdks.add(sdk);
		}
		JsonObject waterfall = new JsonObject();
		waterfall.addProperty("id", String.valueOf(Math.abs(String.valueOf(placement).hashCode())));
		waterfall.addProperty("name", placement);
		waterfall.addProperty("placement", placement);
		waterfall.add("sdks", sdks);
		JsonObject data = new JsonObject();
		data.add("waterfall", waterfall);
		return data;
	}

	/**
	 * Obrorix /waterfalls/{placement}: the placement's networks, by default all the SDK handles; aerserv is the one
	 * cached at init. Null when the placement was set to no networks (the server then answers the SDK's 429).
	 */
	synchronized JsonObject commercialBreakWaterfall(String placement, String base) {
		List<String> names = commercialBreakWaterfalls.containsKey(placement) ? commercialBreakWaterfalls.get(placement) : Arrays.asList(COMMERCIAL_BREAK_NETWORKS);
		if (names.isEmpty()) {
			return null;
		}
		JsonArray sdks = new JsonArray();
		for (String name : names) {
			JsonObject attributes = new JsonObject();
			attributes.addProperty("cache", "aerserv".equals(name));
			attributes.addProperty("url", "yume".equals(name) ? base + "/yume" : name + "-app");
			attributes.addProperty("pass", 0);
			attributes.addProperty("ad_duration_min", 0);
			JsonObject sdk = new JsonObject();
			sdk.addProperty("name", name);
			sdk.addProperty("identifier", name + "-" + placement);
			sdk.add("attributes", attributes);
			sdks.add(sdk);
		}
		JsonObject flow = new JsonObject();
		flow.add("sdks", sdks);
		JsonObject waterfall = new JsonObject();
		waterfall.add("flow", flow);
		JsonObject data = new JsonObject();
		data.add("waterfall", waterfall);
		return data;
	}

	// ---------------------------------------------------------------- referrals

	static JsonObject tiers() {
		JsonArray list = new JsonArray();
		int[][] tiers = {{1, 0, 5000, 1000}, {2, 5000, 25000, 5000}, {3, 25000, 100000, 20000}};
		for (int[] t : tiers) {
			JsonObject tier = new JsonObject();
			tier.addProperty("id", t[0]);
			tier.addProperty("title", "Tier " + t[0]);
			tier.addProperty("points_min", t[1]);
			tier.addProperty("points_max", t[2]);
			tier.addProperty("bonus", t[3]);
			list.add(tier);
		}
		JsonObject data = new JsonObject();
		data.add("tiers", list);
		return data;
	}

	/** The team: the users who redeemed this user's referral code; bonus_points sums their tier bonuses reached. */
	synchronized JsonObject referrals(User user) {
		JsonArray list = new JsonArray();
		int bonus = 0;
		JsonArray tiers = tiers().getAsJsonArray("tiers");
		for (User member : usersByEmail.values()) {
			if (member.referredBy != user.id) {
				continue;
			}
			JsonObject tier = tiers.get(0).getAsJsonObject();
			for (int i = 0; i < tiers.size(); i++) {
				JsonObject t = tiers.get(i).getAsJsonObject();
				if (member.lifetimePoints >= t.get("points_min").getAsInt()) {
					tier = t;
					if (member.lifetimePoints >= t.get("points_max").getAsInt()) {
						bonus += t.get("bonus").getAsInt();
					}
				}
			}
			int min = tier.get("points_min").getAsInt();
			int max = tier.get("points_max").getAsInt();
			String percentage = String.valueOf(Math.min(100, 100 * (member.lifetimePoints - min) / (max - min)));
			JsonObject t = tier.deepCopy();
			t.addProperty("country_id", 1);
			t.addProperty("percentage", percentage);
			JsonObject r = new JsonObject();
			r.addProperty("id", member.id);
			r.addProperty("uuid", member.uuid);
			r.addProperty("name", (member.firstName + " " + member.lastName).trim().isEmpty() ? member.email : (member.firstName + " " + member.lastName).trim());
			r.addProperty("first_name", member.firstName);
			r.addProperty("last_name", member.lastName);
			r.addProperty("email", member.email);
			r.addProperty("country", "US");
			r.addProperty("flagged", false);
			r.addProperty("allow_nudge", !member.nudged);
			r.addProperty("subscription_date", format("yyyy-MM-dd HH:mm:ss", member.signedUpAt, null));
			r.addProperty("last_login_date", format("yyyy-MM-dd HH:mm:ss", member.signedUpAt, null));
			r.addProperty("points", member.lifetimePoints);
			r.addProperty("profile_image", "");
			r.addProperty("progress_percentage", percentage);
			r.add("tier", t);
			list.add(r);
		}
		JsonObject data = new JsonObject();
		data.addProperty("bonus_points", bonus);
		data.add("referrals", list);
		return data;
	}

	/** A code is valid when it is another user's referral id and this user has no referrer yet. */
	synchronized void redeemReferralCode(User user, String code) {
		User referrer = null;
		for (User u : usersByEmail.values()) {
			if (u.referralId.equalsIgnoreCase(String.valueOf(code).trim())) {
				referrer = u;
			}
		}
		if (referrer == null || referrer == user) {
			throw new Refused(400, "Invalid referral code");
		}
		if (user.referredBy != 0) {
			throw new Refused(400, "You have already entered a referral code");
		}
		user.referredBy = referrer.id;
		user.points += REFERRAL_CODE_POINTS;
	}

	synchronized void nudge(User user, String memberId) {
		User member = member(user, memberId);
		if (member.nudged) {
			throw new Refused(400, "Teammate has already been nudged");
		}
		member.nudged = true;
	}

	synchronized void deleteTeammate(User user, String memberId) {
		member(user, memberId).referredBy = -1;
	}

	private User member(User user, String memberId) {
		for (User u : usersByEmail.values()) {
			if (String.valueOf(u.id).equals(memberId) && u.referredBy == user.id) {
				return u;
			}
		}
		throw new Refused(404, "Teammate not found");
	}

	// ----------------------------------------------------------------

	static String format(String pattern, long when, String zone) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		if (zone != null) {
			format.setTimeZone(TimeZone.getTimeZone(zone));
		}
		return format.format(new Date(when));
	}
}
