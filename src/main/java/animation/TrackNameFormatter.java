/*
 * Builds a display name for a media track from its format fields and localized string resources.
 * getTrackName first settles the track type; when the mime type gives none, it infers the type
 * from the codecs or from video or audio properties. It then joins the role, resolution, channel,
 * language and bitrate parts that apply to that type. joinNonEmpty merges parts through the list
 * pattern resource and skips empty ones, and the language and role helpers feed it. An empty
 * result is replaced by an unknown-track string.
 */
package animation;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Util;
import androidx.media3.ui.TrackNameProvider;

import com.calbeza.bet365GamesApp.play.canada.R;

import java.util.Locale;
import java.util.Objects;

/** Track name provider which builds names from the format of a track. */
public final class TrackNameFormatter implements TrackNameProvider {

public final Resources resources;

/**
 * Creates a track name formatter.
 *
 * @param resources The resources to use to construct names.
 */
public TrackNameFormatter(Resources resources) {
  // A null resources object is rejected at construction rather than at the first name lookup.
  this.resources = Objects.requireNonNull(resources);
}

@Override
public final String getTrackName(Format format) {
  // Type taken from the sample mime type; an unrecognized or absent one gives the unknown type and
  // triggers the inference below.
  int trackType = MimeTypes.i(format.sampleMimeType);
  int channelCount = format.channelCount;
  int height = format.height;
  int width = format.width;
  if (trackType == C.TRACK_TYPE_UNKNOWN) {
    // Infer the track type from the codecs, then from the video or audio properties.
    String codecs = format.codecs;
    // The two codec lookups run before the dimension checks, so a codec match decides the type
    // even when dimensions or channel data suggest otherwise.
    if (MimeTypes.j(codecs) != null) {
      trackType = C.TRACK_TYPE_VIDEO;
    } else if (MimeTypes.b(codecs) != null) {
      trackType = C.TRACK_TYPE_AUDIO;
    } else if (width != Format.NO_VALUE || height != Format.NO_VALUE) {
      trackType = C.TRACK_TYPE_VIDEO;
    } else if (channelCount == Format.NO_VALUE && format.sampleRate == Format.NO_VALUE) {
      trackType = C.TRACK_TYPE_UNKNOWN;
    } else {
      trackType = C.TRACK_TYPE_AUDIO;
    }
  }
  String trackName;
  if (trackType == C.TRACK_TYPE_VIDEO) {
    // Resolution appears only when both dimensions are known; for example, no role, 1280x720 and
    // bitrate 2,500,000 give the resolution string joined with the 2.5 bitrate string.
    trackName =
        joinNonEmpty(
            getRoleLabel(format),
            width != Format.NO_VALUE && height != Format.NO_VALUE
                ? resources.getString(R.string.exo_track_resolution, width, height)
                : "",
            buildBitrateString(format));
  } else if (trackType == C.TRACK_TYPE_AUDIO) {
    String channelString = "";
    // Channel counts below 1 are left out of the name.
    if (channelCount != Format.NO_VALUE && channelCount >= 1) {
      switch (channelCount) {
        case 1:
          channelString = resources.getString(R.string.exo_track_mono);
          break;
        case 2:
          channelString = resources.getString(R.string.exo_track_stereo);
          break;
        // Six and seven channels both read as 5.1 and eight as 7.1, while counts such as 3, 4, 5,
        // or 9 and above get the generic surround label.
        case 6:
        case 7:
          channelString = resources.getString(R.string.exo_track_surround_5_point_1);
          break;
        case 8:
          channelString = resources.getString(R.string.exo_track_surround_7_point_1);
          break;
        default:
          channelString = resources.getString(R.string.exo_track_surround);
          break;
      }
    }
    trackName =
        joinNonEmpty(
            getLanguageLabel(format),
            channelString,
            buildBitrateString(format));
  } else {
    trackName = getLanguageLabel(format);
  }
  // An empty result falls back to an unknown-track name, which includes the raw language code when
  // that code is non-blank.
  if (trackName.length() == 0) {
    trackName =
        format.language != null && !format.language.trim().isEmpty()
            ? resources.getString(R.string.exo_track_unknown_name, format.language)
            : resources.getString(R.string.exo_track_unknown);
  }
  return trackName;
}

/**
 * Converts the bitrate to megabits per second for the bitrate resource, or returns an empty string
 * when it is unset; 128000 becomes 0.128.
 */
public final String buildBitrateString(Format format) {
  int bitrate = format.bitrate;
  return bitrate == Format.NO_VALUE
      ? ""
      : resources.getString(R.string.exo_track_bitrate, bitrate / 1000000f);
}

/**
 * Items must be non-null; the first non-empty one is taken as it is and each later one is merged
 * through the list pattern, so ("A", "", "B") gives the pattern applied to A and B.
 */
public final String joinNonEmpty(String... items) {
  String result = "";
  for (String item : items) {
    if (item.length() > 0) {
      if (TextUtils.isEmpty(result)) {
        result = item;
      } else {
        result = resources.getString(R.string.exo_item_list, result, item);
      }
    }
  }
  return result;
}

public final String getLanguageLabel(Format format) {
  String language = format.language;
  // An empty or undetermined language code contributes nothing, which leaves only the role and
  // label fallbacks.
  if (TextUtils.isEmpty(language) || C.LANGUAGE_UNDETERMINED.equals(language)) {
    language = "";
  } else {
    Locale languageLocale =
        Util.SDK_INT >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
    Locale displayLocale =
        Util.SDK_INT >= 24 ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
    language = languageLocale.getDisplayName(displayLocale);
    if (!TextUtils.isEmpty(language)) {
      try {
        // Index just past the first code point, so a leading surrogate pair is capitalized as one
        // character, giving 2 rather than 1.
        int firstCodePoint = language.offsetByCodePoints(/* index= */ 0, 1);
        language =
            language.substring(/* beginIndex= */ 0, firstCodePoint).toUpperCase(displayLocale)
                + language.substring(/* beginIndex= */ firstCodePoint);
      } catch (IndexOutOfBoundsException e) {
        // The display name is kept without capitalization.
      }
    }
  }
  // Role labels are added after the language name, so a commentary track gets both, joined by the
  // list pattern.
  language = joinNonEmpty(language, getRoleLabel(format));
  if (TextUtils.isEmpty(language)) {
    // The format's own label is used only when neither the language nor the role produced text.
    language = format.label == null || TextUtils.isEmpty(format.label) ? "" : format.label;
  }
  return language;
}

public final String getRoleLabel(Format format) {
  String roleLabel = "";
  // Each set role flag adds its label in a fixed order: alternate, supplementary, commentary, then
  // closed captions.
  if ((format.roleFlags & C.ROLE_FLAG_ALTERNATE) != 0) {
    roleLabel = resources.getString(R.string.exo_track_role_alternate);
  }
  if ((format.roleFlags & C.ROLE_FLAG_SUPPLEMENTARY) != 0) {
    roleLabel = joinNonEmpty(roleLabel, resources.getString(R.string.exo_track_role_supplementary));

  }
  if ((format.roleFlags & C.ROLE_FLAG_COMMENTARY) != 0) {
    roleLabel = joinNonEmpty(roleLabel, resources.getString(R.string.exo_track_role_commentary));
  }
  // Either the caption flag or the describes-music-and-sound flag adds the closed-captions label
  // once, not twice.
  if ((format.roleFlags & (C.ROLE_FLAG_CAPTION | C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND)) != 0) {
    roleLabel =
        joinNonEmpty(roleLabel, resources.getString(R.string.exo_track_role_closed_captions));
  }
  return roleLabel;
}
}
