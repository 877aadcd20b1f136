/*
 * Base for requests to the VK API and site. It runs each request behind an ad-blocker check and a
 * daily update check, then turns each failure into a dialog or an account action. execute starts
 * an AdblockCheckTask, whose progress values come back through publishResult to onResult.
 * onFinished flushes cookies and sends any exception to handleError, and showError picks a branch
 * by exception type. Dialog buttons are small listener classes that keep this method and call back
 * into execute, retryWithCode or the bound activity. The current account sits in a static
 * AccountHolder shared by all instances and is mirrored in Storage, so it can be rebuilt when no
 * holder is set.
 */
package me.belratro.method;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cearned.R;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Iterator;

import me.belratro.AppCookieManager;
import me.belratro.Debug;
import me.belratro.Storage;
import me.belratro.account.Account;
import me.belratro.account.AccountHolder;
import me.belratro.account.CodeAccount;
import me.belratro.account.UserAccount;
import me.belratro.exception.AdblockException;
import me.belratro.exception.ValidationRequiredException;
import me.belratro.form.Form;
import me.belratro.listener.DataListener;
import me.belratro.listener.Listener;
import me.belratro.listener.ResultListener;
import me.net.task.ErrorReportTask;
import me.net.task.UpdateCheckTask;
import me.net.task.UpdateRequiredException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public abstract class VkMethod extends DialogTask {

	public static final boolean SDK = true;

	static final String AUDIO = "audio";
	static final String VIDEO = "video";
	public static final String ACCESS_TOKEN = "access_token";
	protected static final String UID = "uid";

	private static final String USER = "user";
	static final String CHECK_AUTH_URL = "https://vk.com/im";

	public static final String SEARCH_OPTIONS = "search_options";

	/**
	 * Shared by every instance. It is null until setAccount runs and again after clearCredentials;
	 * while it is null, getCurrentAccount rebuilds the account from Storage.
	 */
	private static AccountHolder accountHolder;

	static {
		// CookieSyncManager must exist before onFinished calls getInstance().sync() on versions
		// before Lollipop; later versions flush through CookieManager instead. The default
		// CookieHandler accepts all cookies, so java.net connections keep session cookies.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(appContext);
		}
		CookieHandler.setDefault(new AppCookieManager(null, CookiePolicy.ACCEPT_ALL));
	}

	/**
	 * Query parameters sent with the request; subclasses fill them in their constructors, as
	 * GetPopularAudioMethod does.
	 */
	protected QueryParams params = new QueryParams();
	/**
	 * Replaced on each execute, so it always refers to the latest attempt.
	 */
	AdblockCheckTask adblockCheckTask;
	/**
	 * Parameter names under which CaptchaSubmitListener sends the captcha sid and the typed
	 * answer.
	 */
	static final String CAPTCHA_SID = "captcha_sid";
	static final String CAPTCHA_KEY = "captcha_key";

	public VkMethod() {
		vkRequest = true;
	}

	public VkMethod(Activity activity, Listener taskListener) {
		super(activity, taskListener);
		vkRequest = true;
		// The listener is stored as listener only when it is a DataListener; otherwise this
		// constructor does not set that field.
		if(taskListener instanceof DataListener) {
			listener = (DataListener) taskListener;
		}
	}

	@Override
	public void execute() {
		// The request does not run here directly. Each call, retries from dialog buttons included,
		// starts a fresh AdblockCheckTask, which first checks for a running ad blocker and for the
		// daily update timer.
		adblockCheckTask = new AdblockCheckTask(this);
		adblockCheckTask.start();
	}

	public void start(Activity activity, ResultListener listener) {
		// The activity becomes both the bound activity for dialogs and appContext, and the
		// listener serves as both listener and resultListener, before execute starts.
		boundActivity = this.activity = activity;
		appContext = activity;
		this.listener = listener;
		this.resultListener = listener;
		execute();
	}

	public void publishResult(Object result) {
		// Reached from AdblockCheckTask.onProgressUpdate with the first progress value.
		onResult(result);
	}

	@Override
	public void onFinished(Object object, Exception e) {
		// Nothing is shown or flushed once the bound activity is finishing, because its dialogs
		// would need a live window.
		if(boundActivity != null && boundActivity.isFinishing()) {
			return;
		}
		super.onFinished(object, e);
		// Lollipop and later flush cookies on a background task; older versions sync through the
		// manager created in the static block.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			new CookieFlushTask(this).execute();
		} else {
			CookieSyncManager.getInstance().sync();
		}
		if(e == null) {
			if(callback != null) {
				callback.onSuccess();
			}
		} else {
			handleError(e);
			// showError sets failed to true in the security error and the blocked-profile
			// branches; when it is true here, the exception is reported with ErrorReportTask.
			if(failed) {
				new ErrorReportTask(e).send();
			}
		}
	}

	@Override
	protected void onResult(Object object) {
		if(resultListener != null) {
			resultListener.onResult(object);
		}
	}

	@Override
	public void showError(Exception e) {
		// The first matching instanceof branch wins, so the order matters for any exception that
		// fits several branches. Unmatched types fall through to DialogTask.showError.
		// PendingSaveException is not a real error: the daily timer ran out, so the update check
		// runs with the editor that was saved.
		if(e instanceof PendingSaveException) {
			new UpdateCheckTask(((PendingSaveException) e).getEditor())
					.runFor(this);
		} else if(e instanceof UpdateRequiredException) {
			UpdateRequiredException update = (UpdateRequiredException) e;
			AlertDialog.Builder builder = new AlertDialog.Builder(boundActivity);
			builder.setMessage(R.string.new_version_available);
			builder.setPositiveButton(R.string.update, new UpdateListener(this,
					update));
			// A forced update gets no Later button; with Later, the request runs again through
			// RetryListener.
			if(!update.isForced()) {
				builder.setNegativeButton(R.string.later,
						new RetryListener(this));
			}
			builder.show();
		} else if(e instanceof GeneralSecurityException) {
			AlertDialog.Builder builder = new AlertDialog.Builder(boundActivity);
			builder.setTitle(R.string.security_error);
			builder.setMessage(e.getClass().getName());
			builder.setPositiveButton(R.string.check, new CloseListener(this));
			builder.show();
			// Marks the run as failed, so onFinished sends an error report.
			failed = true;
		} else if(e instanceof IncorrectNumbersException) {
			AlertDialog.Builder builder = new AlertDialog.Builder(boundActivity);
			builder.setMessage(R.string.incorrect_numbers);
			builder.setPositiveButton(android.R.string.ok,
					new AcknowledgeListener(this));
			builder.setNegativeButton(R.string.log_out,
					new LogoutDialogListener(this));
			builder.show();
		} else if(e instanceof ReauthException) {
			// The current account must be a CodeAccount for this cast. takeCodeAccount clears the
			// stored credentials but returns the account object, which is then told to reauthorize
			// before the main screen opens.
			CodeAccount account = takeCodeAccount();
			account.onReauthRequired();
			openMainScreen();
		} else if(e instanceof ErrorCodeException) {
			((ErrorCodeException) e).showDialog(boundActivity);
		} else if(e instanceof JSONException) {
			AlertDialog.Builder builder = new AlertDialog.Builder(boundActivity);
			builder.setMessage(e.getClass().getName());
			builder.setPositiveButton(android.R.string.ok,
					new AcknowledgeJsonErrorListener(this));
			builder.show();
		} else if(e instanceof SessionExpiredException) {
			// accountHolder is null when the account was rebuilt from Storage, and then the notice
			// is skipped.
			if(accountHolder != null) {
				accountHolder.onSessionExpired();
			}
			openMainScreen();
		} else if(e instanceof CaptchaException) {
			LayoutInflater inflater = (LayoutInflater) boundActivity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// The dialog shows the captcha image above a text field. CaptchaSubmitListener reads
			// that field when OK is pressed and reruns the request with the sid and the answer.
			View layout = inflater.inflate(R.layout.d_captcha, null);
			ImageView image = (ImageView) layout.findViewById(R.id.image);
			image.setImageBitmap(((CaptchaException) e).getImage());
			final EditText text = (EditText) layout
					.findViewById(R.id.edit_text);
			AlertDialog.Builder builder = new AlertDialog.Builder(boundActivity);
			builder.setView(layout);
			builder.setTitle(R.string.enter_code);
			builder.setPositiveButton(android.R.string.ok,
					new CaptchaSubmitListener(this, e, text));
			builder.show();
		} else if(e instanceof ValidationRequiredException) {
			ValidationRequiredException e2 = (ValidationRequiredException) e;
			Account account = getCurrentAccount();
			// A user account gets a dialog with the begin and end texts from the exception around
			// a field for the code, which SecurityCheckSubmitListener passes to retryWithCode.
			if(isUserAccount(account)) {
				LayoutInflater inflater = (LayoutInflater) boundActivity
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.d_secutity_check,
						null);
				final EditText field = (EditText) layout
						.findViewById(R.id.edit_text);
				TextView begin = (TextView) layout.findViewById(R.id.begin);
				TextView end = (TextView) layout.findViewById(R.id.end);
				begin.setText(e2.getBegin());
				end.setText(e2.getEnd());
				AlertDialog.Builder builder = new AlertDialog.Builder(
						boundActivity);
				builder.setView(layout);
				builder.setTitle(R.string.security_check);
				builder.setPositiveButton(android.R.string.ok,
						new SecurityCheckSubmitListener(this, field, e));
				builder.show();
			} else {
				// A code account answers with its stored code without asking. If this request is
				// already the BaseUrlRequest sent by retryWithCode, validation was asked for again
				// after such a retry. The account is then marked and the main screen opens, so
				// there is no further automatic retry.
				if(this instanceof BaseUrlRequest) {
					takeCodeAccount().onValidationRequired();
					openMainScreen();
				} else {
					retryWithCode(account.getCode(), e);
				}
			}
		} else if(e instanceof NotLoggedInException) {
			openMainScreen();
		} else if(e instanceof RedirectException || e instanceof BannedException
				|| e instanceof DeletedException) {
			// A user account sees a message chosen by exception type, with buttons to open the
			// site or log out. A code account is cleared and marked blocked instead. Both paths
			// set failed, so onFinished reports the error.
			if(isUserLoggedIn()) {
				String text = null;
				if(e instanceof DeletedException) {
					text = boundActivity.getString(R.string.profile_deleted);
				} else if(e instanceof BannedException) {
					text = boundActivity.getString(R.string.profile_blocked);
				} else if(e instanceof RedirectException) {
					text = boundActivity.getString(R.string.authorization);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(boundActivity);
				builder.setMessage(text);
				builder.setPositiveButton(R.string.open_vk,
						new OpenVkHomeListener(this));
				builder.setNegativeButton(R.string.log_out,
						new LogoutListener(this));
				builder.show();
			} else {
				CodeAccount account = takeCodeAccount();
				account.onBlocked();
				openMainScreen();
			}
			failed = true;
		} else if(e instanceof IOException) {
			AlertDialog.Builder builder = new AlertDialog.Builder(boundActivity);
			builder.setTitle(R.string.connection_error);
			// The message shows the exception class name, then a blank line and the check-internet
			// text.
			builder.setMessage(e.getClass().getName() + "\n\n"
					+ boundActivity.getString(R.string.check_internet));
			builder.setPositiveButton(R.string.check,
					new CheckInternetListener(this));
			builder.show();
		} else if(e instanceof AdblockException) {
			AlertDialog.Builder builder = new AlertDialog.Builder(boundActivity);
			builder.setMessage(R.string.not_work_with_adblock);
			builder.setPositiveButton(R.string.disable_adblock_filtering,
					new OpenAdblockListener(this));
			builder.setNeutralButton(R.string.uninstall_adblock,
					new UninstallAdblockListener(this));
			builder.show();
		} else if(e instanceof LoginRequiredException) {
			showLoginPrompt(boundActivity);
		} else {
			super.showError(e);
		}
	}

	protected CodeAccount takeCodeAccount() {
		// The account is read before credentials are cleared, because afterwards getCurrentAccount
		// would rebuild it from emptied Storage. It must be a CodeAccount, or the cast throws.
		CodeAccount account = (CodeAccount) getCurrentAccount();
		clearCredentials();
		return account;
	}

	void setAccount(AccountHolder account) {
		// Stores the holder for all instances and mirrors the account in Storage. The USER flag is
		// always written; unless this is a LoginTask, password and name are too, and the code only
		// for code accounts. getCurrentAccount reads these keys back.
		accountHolder = account;
		Account current = accountHolder.getAccount();
		boolean user = isUserAccount(current);
		Storage.putBoolean(USER, user);
		if(!(this instanceof LoginTask)) {
			Storage.putString("password", current.getPassword());
			if(!user) {
				Storage.putString("code", current.getCode());
			}
			Storage.putString("name", current.getName());
		}
		Debug.log("account: " + current.getName());
	}

	void clearCredentials() {
		// Undoes setAccount: it drops the shared holder, removes every key setAccount writes plus
		// the access token, and clears cookies.
		accountHolder = null;
		Storage.remove("name");
		Storage.remove("password");
		Storage.remove("code");
		Storage.remove(USER);
		Storage.remove(ACCESS_TOKEN);
		clearCookies();
	}

	static Account getCurrentAccount() {
		// Uses the live holder when it is set, and otherwise rebuilds the account from Storage.
		// The two constructors take the same values in a different order: with no holder and USER
		// false, the result is new CodeAccount(code, password, name).
		Account account;
		if(accountHolder != null) {
			account = accountHolder.getAccount();
		} else {
			String login = Storage.getString("name");
			String password = Storage.getString("password");
			String code = Storage.getString("code");
			if(Storage.getBoolean(VkMethod.USER)) {
				account = new UserAccount(login, password, code);
			} else {
				account = new CodeAccount(code, password, login);
			}
		}
		return account;
	}

	public static boolean isUserLoggedIn() {
		// True only when the current account is a UserAccount.
		return isUserAccount(getCurrentAccount());
	}

	static boolean isUserAccount(Account account) {
		return account instanceof UserAccount;
	}

	void retryWithCode(String code, Exception e) {
		// e must be a ValidationRequiredException. The code is added to its form's params, and the
		// form is resent as a BaseUrlRequest from this method; showError recognises that type and
		// stops repeated automatic retries.
		Form form = ((ValidationRequiredException) e).getForm();
		form.getParams().put("code", code);
		new BaseUrlRequest(form).executeFrom(this);
	}

	protected void openMainScreen() {
		// Each account-reset branch of showError ends here by starting a new LoginTask from this
		// method.
		new LoginTask().executeFrom(this);
	}

	public static void showLoginPrompt(Activity activity) {
		// Static, so screens without a running request can use it; Cancel has no listener and only
		// closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.log_in_to_view);
		builder.setPositiveButton(R.string.log_in, new LoginListener(activity));
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.create().show();
	}

	static HashMap parseJsVar(String page, String variable)
			throws JSONException {
		HashMap result = null;
		// Finds the first text of "var " plus the name, then takes everything from its first { up
		// to and including the } of the first }; after it. For var cfg = {"a":1,"b":"x"}; the
		// slice is {"a":1,"b":"x"}, and the result maps a to "1" and b to "x". It returns null
		// when the declaration is absent and throws JSONException when no braces close it.
		int varIndex = page.indexOf("var " + variable);
		if(varIndex != -1) {
			String declaration = page.substring(varIndex);
			int mapStart = declaration.indexOf("{");
			int mapEnd = declaration.indexOf("};");
			if(mapStart == -1 || mapEnd == -1)
				throw new JSONException("var " + variable + " holds no closed object");
			String objectJson = declaration.substring(mapStart,
					mapEnd + 1);
			result = parseJsonMap(objectJson);
		}
		return result;
	}

	private static HashMap parseJsonMap(String json)
			throws JSONException {
		HashMap map = new HashMap();
		JSONTokener tokener = new JSONTokener(json);
		JSONObject content = (JSONObject) tokener.nextValue();
		Iterator<String> keyIterator = content.keys();
		while(keyIterator.hasNext()) {
			String key = keyIterator.next();
			// Every value is turned into a string with toString, so numbers become their digits
			// and nested objects or arrays stay as their JSON text.
			String value = content.get(key).toString();
			map.put(key, value);
		}
		return map;
	}

	static Form parseForm(String page) {
		// Reads only the first form on the page: its action, plus the name and value of each input
		// except submit buttons. A later input with the same name replaces an earlier one. Returns
		// null when the page has no form.
		HashMap params = new HashMap();
		Form form = new Form();
		Document doc = Jsoup.parse(page);
		Element formElement = doc.getElementsByTag("form").first();
		if(formElement == null) {
			form = null;
		} else {
			String url = formElement.attr("action");
			Elements inputs = formElement.getElementsByTag("input");
			for(Element input : inputs) {
				if(!input.attr("type").equals("submit")) {
					params.put(input.attr("name"), input.attr("value"));
				}
			}
			form.setAction(url);
			form.setParams(params);
		}
		return form;
	}

}
