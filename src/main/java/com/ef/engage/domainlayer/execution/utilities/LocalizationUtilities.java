package com.ef.engage.domainlayer.execution.utilities;

import android.util.Log;

import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.efekta.baas.retrofit.model.response.BlurbData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.WebserviceError;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import unnamed.ServiceException;

/**
 * Holds blurb translations in three caches (level, static, generic). Each cache is keyed by the
 * language display name.
 */
public class LocalizationUtilities extends BaseProvider implements AbstractLocalizationUtilities {

	@Inject protected Courseware courseware;
	@Inject protected User user;

	// Preloaded blurb IDs.
	List<Integer> staticBlurbIdList = null;
	List<Integer> genericBlurbList = null;

	 /** 
	  * Current language mapped to blurbs for the current level */
	private Map<String, Map<Integer, String>> levelBlurbData;

	private Map<String, Map<Integer, String>> staticBlurbData;

	private Map<String, Map<Integer, String>> genericBlurbData;
	
	// largest number of blurb ids sent in one load request
	public static final int MAX_BATCH_REQUEST_BLURBS = 500;
	
	public LocalizationUtilities() {
		DomainProvider.getDomainGraph().inject(this);
		// Insertion-ordered, so storing a third language evicts the language stored first. Putting
		// to a language already present does not move it, so eviction ignores recent use.
		levelBlurbData = new LinkedHashMap<String, Map<Integer, String>>() {
			@Override
			protected boolean removeEldestEntry(Map.Entry eldest) {
			    return size() > 2; // keeps blurbs for at most two languages
			}
		};
		staticBlurbData = new LinkedHashMap<String, Map<Integer, String>>() {
			@Override
			protected boolean removeEldestEntry(Map.Entry eldest) {
			    return size() > 2; // keeps blurbs for at most two languages
			}
		};
		genericBlurbData = new LinkedHashMap<String, Map<Integer, String>>() {
			@Override
			protected boolean removeEldestEntry(Map.Entry eldest) {
			    return size() > 2; // keeps blurbs for at most two languages
			}
		};
	}

	@Override
	public void setStaticBlurbIdList(List<Integer> blurbIds) {
		this.staticBlurbIdList = blurbIds;
	}
	
	/**
	 * If an id appears twice in the response, the later translation wins.
	 */
	private Map<Integer, String> transferFromBlurbData(List<BlurbData> data) {
		Map<Integer, String> blurbs = new HashMap<Integer, String>();
		for (BlurbData entry: data) {
			blurbs.put(entry.getId(), entry.getTranslation());
		}
		return blurbs;
	}
	
	/**
	 * True once static blurbs exist for any language, not only the current one.
	 */
	@Override
	public boolean isStaticBlurbInit() {
		return !staticBlurbData.isEmpty();
	}
	
	@Override
	public synchronized DataLoadedResult initStaticBlurbs(Language language) {
		final DataLoadedResult result = new DataLoadedResult(true);

		// a language is required
		Preconditions.checkArgument(language != null);

		List<Integer> staticBlurbIds = this.getStaticBlurbIdList();
		// setStaticBlurbIdList must have been called with a non-empty list first.
		Preconditions.checkArgument(staticBlurbIds != null && !staticBlurbIds.isEmpty());

		try {
			Map<Integer, String> staticBlurbs = null;
			List<BlurbData> data = dataProvider.loadBlurbs(language.getCultureCodeData(), staticBlurbIds);
			
			staticBlurbs = transferFromBlurbData(data);
			
			this.fillupStaticBlurbs(language, staticBlurbs);

		} catch(final ServiceException error) {
			// On a service failure, nothing is stored, the cache keeps its previous contents, and
			// the error is reported through the result.
			error.printStackTrace();

			WebserviceError.createError(error.getError()).getErrorTitleWithBody();
			result.setErrorInfo(error.getError());
			result.setSuccessful(false);
		}

		return result;
	}

	@Override
	public synchronized void resetLevelBlurbs() {
		if (!levelBlurbData.isEmpty()) {
			levelBlurbData.clear();
		}
	}
	
	private List<Integer> getCurrentLevelBlurbIdList() {
		int levelId = courseware.getActiveLevelId();
		Set<String> blurbIdStringSet = dataProvider.getBlurbIdsForCurrentLevel(levelId);
		
		List<Integer> blurbListAsInt = new ArrayList<Integer>();
		// Ids that are not numeric are logged and skipped rather than failing the load.
		for (String blurbIdString : blurbIdStringSet) {
			try {
				blurbListAsInt.add(Integer.valueOf(blurbIdString));
			} catch (NumberFormatException ex) {
				// shouldn't go here, but just in case, we will put it into log
				Log.e("Blurb", ex.getMessage());
			}
		}
		
		return blurbListAsInt;
	}
	
	private List<Integer> getStaticBlurbIdList() {
		return staticBlurbIdList;
	}

	
	/**
	 * Loads blurb translations from the data/service layer and
	 * stores into a Blurb map. 
	 */
	@Override
	public synchronized DataLoadedResult initLevelBlurbs(Language language) {
		final DataLoadedResult result = new DataLoadedResult(true);

		try {
			// Only ServiceException is caught, so a failed precondition propagates to the caller.
			Preconditions.checkArgument(language != null);

			List<Integer> currentLevelBlurbIdList = getCurrentLevelBlurbIdList();
			List<BlurbData> data = null;
			
				// requests the blurbs in batches of at most MAX_BATCH_REQUEST_BLURBS ids
				data = new ArrayList<BlurbData>(currentLevelBlurbIdList.size());
				
				int startIndex = 0;
				int endIndex = 0;
			
				// Example: 1200 ids are sent as [0,500), [500,1000) and [1000,1200). With no ids
				// no request is made, and an empty map is stored for the language.
				while (startIndex < currentLevelBlurbIdList.size()) {
					endIndex = Math.min(startIndex + MAX_BATCH_REQUEST_BLURBS, currentLevelBlurbIdList.size());
					List<Integer> subListRequest = currentLevelBlurbIdList.subList(startIndex, endIndex);
					
					// If any batch fails, the batches already loaded are dropped and the level
					// cache stays unchanged.
					data.addAll(dataProvider.loadBlurbs(language.getCultureCodeData(), subListRequest));
					startIndex = endIndex;
				}
			

			Map<Integer, String> blurbMap = transferFromBlurbData(data);
			this.fillupLevelBlurbs(language, blurbMap);

		} catch (final ServiceException error) {
			error.printStackTrace();
			
			WebserviceError.createError(error.getError()).getErrorTitleWithBody();
			result.setErrorInfo(error.getError());
			result.setSuccessful(false);
		}

		return result;
	}
	
	/**
	 * Stores the given blurbs for the language, or loads the known generic blurb ids
	 * from the data layer when no blurbs are given.
	 * 
	 * @param language
	 * @param blurbData
	 * @return {@link DataLoadedResult}
	 */
	@Override
	public synchronized DataLoadedResult initGenericBlurbs(Language language, Map<Integer, String> blurbData) {
		final DataLoadedResult result = new DataLoadedResult(true);

		// A given map replaces genericBlurbList with its keys and is stored as is. Without a map,
		// the ids recorded by an earlier call that passed one are reloaded.
		if (blurbData != null) {
			Preconditions.checkArgument(language != null);
			Preconditions.checkArgument(blurbData != null);
			genericBlurbList = new ArrayList<Integer>();
			for (Integer id : blurbData.keySet()) {
				genericBlurbList.add(id);
			}
			genericBlurbData.put(language.getDisplayName(), blurbData);
		} else {
			try {
				List<BlurbData> data = dataProvider.loadBlurbs(language.getCultureCodeData(), genericBlurbList);
				Map<Integer, String> blurbs = transferFromBlurbData(data);
				this.fillupGenericBlurbs(language, blurbs);
	
	
			} catch (final ServiceException error) {
				error.printStackTrace();
	
				WebserviceError.createError(error.getError()).getErrorTitleWithBody();
				result.setErrorInfo(error.getError());
				result.setSuccessful(false);
			}
		}
		
		return result;
	}
	
	/**
	 * Adds blurbs to the level blurbs already loaded for the language.
	 * 
	 * @param language
	 * @param blurbs
	 */
	@Override
	public boolean appendBlurbs(Language language, Map<Integer, String> blurbs) {
		boolean isSuccess = false;
		Preconditions.checkArgument(blurbs != null);
		// Appends only to a language whose level blurbs are already loaded, adding to the stored
		// map itself. Otherwise it returns false.
		Map<Integer, String> blurbMaps = levelBlurbData.get(language.getDisplayName());
		if (blurbMaps != null) {
			blurbMaps.putAll(blurbs);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * First determines the Language blurb Id from inputed String blurbId.
	 * Uses the id to retrieve the corresponding blurb translation from the blurbMap for a particular language.
	 * 
	 * @param language
	 *        obtained from user profile
	 * @param blurbId
	 *        blurb id as a string
	 * @return translation for the blurb id using language
	 */
	@Override
	public String getTranslation(Language language, String blurbId) {
		Integer intBlurbId = null;
		// Falls back to the id string itself when the id is not numeric or has no translation.
		String blurbTranslation = blurbId;
		try {
			intBlurbId = Integer.valueOf(blurbId);
		} catch (NumberFormatException ex) {
			Log.e("Blurb Error", ex.getMessage());
			return blurbTranslation;
		}

		if (levelBlurbData != null 
				&& (levelBlurbData.get(language.getDisplayName()) != null) 
				&& (levelBlurbData.get(language.getDisplayName()).get(intBlurbId) != null)) {
			blurbTranslation = levelBlurbData.get(language.getDisplayName()).get(intBlurbId);
		} 

		return blurbTranslation;
	}
	
	
	@Override
	public String getStaticTranslation(String blurbId) {
		Language language = user.getCurrentLanguage();

		if (language == null) {
			// A current language must be set on the user before static lookups.
			throw new IllegalStateException ("Current language instance is not initialized.");
		}

		Integer intBlurbId = null;
		try {
			intBlurbId = Integer.valueOf(blurbId);
		} catch (NumberFormatException ex) {
			Log.e("Blurb Error", ex.getMessage());
			return blurbId;
		}

		// Unlike the other lookups, a numeric id with no static translation yields an empty
		// string, not the id.
		String blurbTranslation = "";
		if (staticBlurbData != null 
				&& (staticBlurbData.get(language.getDisplayName()) != null) 
				&& (staticBlurbData.get(language.getDisplayName()).get(intBlurbId) != null)) {

			blurbTranslation = staticBlurbData.get(language.getDisplayName()).get(intBlurbId);
		} 

		return blurbTranslation;
	}
	
	/**
	 * This computes the blurb using the blurb Id
	 * @param language
	 * @param blurbId
	 * @return the generic translation, or the blurb id itself when none is found
	 */
	@Override
	public String getGenericTranslation(Language language, String blurbId) {
		Integer intBlurbId = null;
		String blurbTranslation = blurbId;
		try {
			intBlurbId = Integer.valueOf(blurbId);
		} catch (NumberFormatException ex) {
			Log.e("Blurb Error", ex.getMessage());
			return blurbTranslation;
		}

		if (genericBlurbData != null 
				&& (genericBlurbData.get(language.getDisplayName()) != null) 
				&& (genericBlurbData.get(language.getDisplayName()).get(intBlurbId) != null)) {
			blurbTranslation = genericBlurbData.get(language.getDisplayName()).get(intBlurbId);
		} 

		return blurbTranslation;
	}

	private void fillupLevelBlurbs(Language language, Map<Integer, String> blurbs) {
		levelBlurbData.put(language.getDisplayName(), blurbs);
	}

	private void fillupStaticBlurbs(Language language, Map<Integer, String> staticBlurbs) {
		staticBlurbData.put(language.getDisplayName(), staticBlurbs);
	}
	
	private void fillupGenericBlurbs(Language language, Map<Integer, String> genericBlurbs) {
		genericBlurbData.put(language.getDisplayName(), genericBlurbs);
	}

	/**
	 * Stores the language as the current one in the data layer and on the user.
	 */
	@Override
	public void notifyBlurbUpdated(Language language) {
		// The data layer is updated before the user's language is.
		dataProvider.updateCurrentLanguage(language.getCultureCodeData());
		user.setLanguage(language.getCultureCodeData());
	}

	@Override
	public void setSupportLanguages(String langs, String fallbackLangs) {
		dataProvider.updateSupportedLangs(langs, fallbackLangs);
	}

	private void notifyBlurbUpdateFailed(String reason) {
	}

	@Override
	public List<Language> getLanguages() {
		List<CultureCodeData> cultureCodeDataList = dataProvider.getCultureCodes();
		List<Language> languages = new ArrayList<Language>();
		for (CultureCodeData cultureCodeData : cultureCodeDataList) {
			languages.add(new Language(cultureCodeData));
		}

		return languages;
	}

	
    @Override
	public Language getDefaultLanguage() {
		final CultureCodeData cultureCodeData = dataProvider.loadCultureCodeData();
		return new Language(cultureCodeData);
	}
}
