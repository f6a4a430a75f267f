/* Stand-in for Firebase AI Logic, whose model no served package can run: a local model that answers from its own input (see FirebaseAI). */
package com.google.firebase.ai;

import com.google.firebase.ai.type.Content;
import com.google.firebase.ai.type.Part;
import com.google.firebase.ai.type.TextPart;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * How the local model answers. Its words and numbers all come from the request: JSON replies are
 * instances of the request's JSON schema (or objects of the 'keys' the request names); text replies
 * are Markdown that restates the request as a list, with the list size, the literal markers
 * ('Title:', 'Keywords:' ...) and the closing lines ("Label: <value>;") the request asks for.
 */
final class LocalModel {
    private static final Set<String> STOP_WORDS = new HashSet<>(Arrays.asList(
            "the", "and", "for", "with", "that", "this", "from", "into", "your", "you", "are", "was", "were",
            "will", "would", "should", "must", "have", "has", "been", "being", "which", "what", "when", "where",
            "who", "whom", "why", "how", "any", "all", "each", "other", "than", "then", "them", "they", "their",
            "there", "these", "those", "about", "above", "after", "before", "also", "only", "such", "some",
            "more", "most", "very", "can", "could", "may", "might", "not", "nor", "but", "our", "out", "over",
            "under", "again", "further", "once", "here", "both", "few", "same", "own", "just", "don't", "like",
            "make", "made", "give", "provide", "generate", "create", "include", "includes", "including", "use",
            "used", "using", "output", "strictly", "following", "follow", "format", "formatted", "json", "schema",
            "object", "valid", "text", "answer", "assume", "please", "i'm", "it's", "its", "ending", "starting",
            "start", "list", "line", "lines", "where", "appropriate", "possible", "possibly", "value", "values"));
    private static final Pattern WORD = Pattern.compile("[\\p{L}][\\p{L}'\\-]*");
    private static final Pattern NUMBER = Pattern.compile("(?<![\\p{L}\\d.])\\d+(?:\\.\\d+)?");
    private static final Pattern PHRASE = Pattern.compile("\\b\\p{Lu}[\\p{L}'\\-]*(?:\\s+\\p{Lu}[\\p{L}'\\-]*)*");
    private static final Pattern ISO_DATE = Pattern.compile("\\b(\\d{4})-(\\d{2})-(\\d{2})\\b");
    private static final Pattern QUOTED_KEY = Pattern.compile("'([A-Za-z_][A-Za-z0-9_]*)'");
    private static final Pattern QUOTED_MARKER = Pattern.compile("'([^'\\n]{1,40}:)'");
    private static final Pattern TEMPLATE_LINE = Pattern.compile("(?m)^\\s*([\\p{L}][^:<\\n]{0,40}):\\s*<([^>\\n]+)>\\s*;?\\s*$");

    private LocalModel() {
    }

    /**
     * Builds the whole reply on the device from the request's own words and numbers, unlike
     * Firebase AI Logic, which sends the request to a hosted Gemini model. With json set it
     * returns a schema instance, else an object of the request's quoted keys, else an object whose
     * one text key holds Markdown.
     */
    static String reply(Content systemInstruction, List<Content> history, Content[] prompt, boolean json) {
        String system = systemInstruction == null ? "" : text(systemInstruction);
        StringBuilder sb = new StringBuilder();
        for (Content c : prompt) sb.append(text(c)).append('\n');
        String request = sb.toString().trim();
        Filler filler = new Filler(request, system);
        if (json) {
            // The schema is read only from the instruction and prompt text, never from the
            // generation config, which Firebase AI Logic uses to shape JSON output.
            JSONObject schema = findSchema(system + "\n" + request);
            try {
                if (schema != null) {
                    Object instance = filler.instance(schema, 0);
                    return instance instanceof JSONObject ? ((JSONObject) instance).toString(2)
                            : instance instanceof JSONArray ? ((JSONArray) instance).toString(2) : String.valueOf(instance);
                }
                JSONObject object = new JSONObject();
                Matcher m = QUOTED_KEY.matcher(system + "\n" + request);
                while (m.find()) {
                    if (!object.has(m.group(1))) object.put(m.group(1), filler.sentence(m.group(1)));
                }
                if (object.length() == 0) object.put("text", markdown(system, history, request, filler));
                return object.toString(2);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return markdown(system, history, request, filler);
    }

    static String text(Content content) {
        StringBuilder sb = new StringBuilder();
        for (Part p : content.getParts()) {
            // Parts other than TextPart are skipped, whereas Firebase AI Logic also hands images
            // and other inline data to the model.
            if (p instanceof TextPart) sb.append(((TextPart) p).getText());
        }
        return sb.toString();
    }

    /** The first balanced {...} in the text that parses as a JSON schema (it has type or properties). */
    static JSONObject findSchema(String text) {
        for (int i = text.indexOf('{'); i >= 0; i = text.indexOf('{', i + 1)) {
            int depth = 0;
            boolean inString = false;
            for (int j = i; j < text.length(); j++) {
                char c = text.charAt(j);
                if (inString) {
                    if (c == '\\') j++;
                    else if (c == '"') inString = false;
                } else if (c == '"') {
                    inString = true;
                } else if (c == '{') {
                    depth++;
                } else if (c == '}' && --depth == 0) {
                    try {
                        JSONObject o = new JSONObject(text.substring(i, j + 1));
                        if (o.has("properties") || o.has("type")) return o;
                    } catch (JSONException ignored) {
                        // not JSON; try the next brace
                    }
                    break;
                }
            }
        }
        return null;
    }

    private static String markdown(String system, List<Content> history, String request, Filler filler) {
        String all = system + "\n" + request;
        String lower = all.toLowerCase(Locale.ROOT);
        int count = filler.countHint(3);
        String subject = filler.subject();

        List<String> itemMarkers = new ArrayList<>();
        String header = null;
        Set<String> closing = new LinkedHashSet<>();
        Matcher m = QUOTED_MARKER.matcher(all);
        int lastItemMarker = -1000;
        while (m.find()) {
            String before = lower.substring(Math.max(0, m.start() - 60), m.start());
            String marker = m.group(1);
            // a marker that says "each", or that follows an item's marker closely, belongs to each item
            if (before.contains("each") || m.start() - lastItemMarker < 150) {
                if (!itemMarkers.contains(marker)) itemMarkers.add(marker);
                lastItemMarker = m.end();
            } else if (before.contains("start the list") || (before.contains("start") && !before.contains("it with"))) {
                if (header == null) header = marker;
            } else {
                closing.add(marker);
            }
        }
        Matcher t = TEMPLATE_LINE.matcher(all);
        while (t.find()) closing.add(t.group(1).trim() + ":");

        StringBuilder out = new StringBuilder();
        if (lower.contains("per line")) {
            boolean questions = lower.contains("question");
            for (int i = 0; i < count; i++) {
                String line = filler.phrase() + " " + filler.words(4);
                out.append(line.trim()).append(questions ? "?" : ".");
                if (i < count - 1) out.append('\n');
            }
            return out.toString();
        }

        out.append("## ").append(subject).append("\n\n");
        out.append(filler.summary()).append("\n\n");
        if (history != null && !history.isEmpty()) {
            // Earlier turns add only this count to the reply, while Firebase AI Logic sends their
            // content to the model as context for the new message.
            out.append("_Following on from our ").append(history.size()).append(" earlier messages._\n\n");
        }
        if (header != null) out.append(header).append("\n\n");
        for (int i = 0; i < count; i++) {
            out.append(i + 1).append(". ");
            if (itemMarkers.isEmpty()) {
                out.append("**").append(filler.phrase()).append("**: ").append(filler.sentence("item"));
            } else {
                for (String marker : itemMarkers) {
                    String value = marker.toLowerCase(Locale.ROOT).startsWith("keyword")
                            ? String.join(", ", filler.keywords(3)) : filler.phrase() + " " + filler.words(3);
                    out.append(marker).append(' ').append(value.trim()).append("; ");
                }
            }
            out.append('\n');
        }
        for (String marker : closing) {
            out.append('\n').append(marker).append(' ').append(Filler.format(filler.number())).append(';');
        }
        return out.toString().trim() + "\n";
    }

    /** Draws words, phrases and numbers from the request, in turn, for the values of a reply. */
    static final class Filler {
        private final List<String> keywords = new ArrayList<>();
        private final List<String> phrases = new ArrayList<>();
        private final List<Double> numbers = new ArrayList<>();
        private final String request;
        private final String system;
        private final Calendar date = Calendar.getInstance(Locale.ROOT);
        private int nextKeyword, nextPhrase, nextNumber, nextBoolean;
        private final boolean mayLeaveOut;

        Filler(String request, String system) {
            this.request = request;
            this.system = system;
            this.mayLeaveOut = system.toLowerCase(Locale.ROOT).contains("can be left out");
            String source = request.isEmpty() ? system : request;
            Matcher w = WORD.matcher(source);
            while (w.find()) {
                String word = w.group().replaceAll("^['\\-]+|['\\-]+$", "");
                if (word.length() >= 4 && !STOP_WORDS.contains(word.toLowerCase(Locale.ROOT))) keywords.add(word);
            }
            if (keywords.isEmpty()) {
                Matcher all = WORD.matcher(source + " " + system);
                while (all.find()) keywords.add(all.group());
            }
            if (keywords.isEmpty()) keywords.add("travel");
            for (String s : new String[]{request, system}) {
                Matcher p = PHRASE.matcher(s);
                while (p.find()) {
                    String phrase = p.group();
                    String head = s.substring(0, p.start()).trim();
                    if (!phrase.contains(" ") && (head.isEmpty() || head.endsWith(".") || head.endsWith("?")
                            || head.endsWith("!") || head.endsWith(":"))) continue;
                    String first = phrase.split("\\s+")[0].toLowerCase(Locale.ROOT);
                    if (STOP_WORDS.contains(first) && !phrase.contains(" ")) continue;
                    if (phrase.length() >= 3 && !phrases.contains(phrase)) phrases.add(phrase);
                }
            }
            Matcher n = NUMBER.matcher(request);
            while (n.find()) numbers.add(Double.parseDouble(n.group()));
            Matcher d = ISO_DATE.matcher(request);
            if (d.find()) {
                date.clear();
                date.set(Integer.parseInt(d.group(1)), Integer.parseInt(d.group(2)) - 1, Integer.parseInt(d.group(3)), 8, 0);
            }
        }

        String subject() {
            for (String s : new String[]{system, request}) {
                Matcher p = Pattern.compile("\\b(?:for|in|to|about|of)\\s+(\\p{Lu}[\\p{L}'\\-]*(?:[ ,]+\\p{Lu}[\\p{L}'\\-]*)*)").matcher(s);
                if (p.find()) return p.group(1).replaceAll("[ ,]+$", "");
            }
            return phrases.isEmpty() ? capitalize(words(3)) : phrases.get(0);
        }

        String summary() {
            String first = request.split("(?<=[.?!])\\s+")[0].trim();
            String[] words = first.split("\\s+");
            if (words.length > 30) first = String.join(" ", Arrays.asList(words).subList(0, 30)) + " ...";
            return "You asked: *" + first.replace("*", "") + "* Here is an overview of " + String.join(", ", keywords(5)) + ".";
        }

        /** The first whole number in the request between 1 and 10 (a count it asks for), or the default. */
        int countHint(int fallback) {
            for (Double d : numbers) {
                if (d == Math.floor(d) && d >= 1 && d <= 10) return d.intValue();
            }
            return fallback;
        }

        String keyword() {
            return keywords.get(nextKeyword++ % keywords.size());
        }

        List<String> keywords(int n) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < n; i++) list.add(keyword().toLowerCase(Locale.ROOT));
            return list;
        }

        String words(int n) {
            return String.join(" ", keywords(n));
        }

        String phrase() {
            if (phrases.isEmpty()) return capitalize(keyword());
            return phrases.get(nextPhrase++ % phrases.size());
        }

        String sentence(String property) {
            return capitalize(words(6)) + ".";
        }

        double number() {
            if (numbers.isEmpty()) return ++nextNumber;
            return numbers.get(nextNumber++ % numbers.size());
        }

        String dateTime(boolean withTime) {
            Calendar c = (Calendar) date.clone();
            c.add(Calendar.HOUR_OF_DAY, 3 * nextNumber++);
            return new SimpleDateFormat(withTime ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd", Locale.ROOT).format(c.getTime());
        }

        static String format(double d) {
            return d == Math.floor(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
        }

        static String capitalize(String s) {
            return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
        }

        private static String firstType(JSONObject schema) {
            Object type = schema.opt("type");
            if (type instanceof JSONArray) {
                JSONArray types = (JSONArray) type;
                for (int i = 0; i < types.length(); i++) {
                    if (!"null".equals(types.optString(i))) return types.optString(i);
                }
                return "null";
            }
            if (type == null) {
                if (schema.has("properties")) return "object";
                if (schema.has("items")) return "array";
                if (schema.has("enum")) return "enum";
                return "string";
            }
            return type.toString();
        }

        /**
         * An instance of the schema. Every property is filled, except, where the instructions let values
         * not marked as required be left out, an optional one the request does not name (such as places'
         * coordinates, which no word or number of a request gives).
         */
        Object instance(JSONObject schema, int depth) throws JSONException {
            return instance(schema, depth, "");
        }

        private Object instance(JSONObject schema, int depth, String name) throws JSONException {
            JSONArray enumValues = schema.optJSONArray("enum");
            if (enumValues != null && enumValues.length() > 0) {
                for (int i = 0; i < enumValues.length(); i++) {
                    if (request.toLowerCase(Locale.ROOT).contains(enumValues.optString(i).toLowerCase(Locale.ROOT))) {
                        return enumValues.get(i);
                    }
                }
                return enumValues.get(0);
            }
            switch (firstType(schema)) {
                case "object": {
                    JSONObject out = new JSONObject();
                    JSONObject props = schema.optJSONObject("properties");
                    JSONArray required = schema.optJSONArray("required");
                    if (props != null) {
                        JSONArray names = props.names();
                        for (int i = 0; names != null && i < names.length(); i++) {
                            String key = names.getString(i);
                            if (mayLeaveOut && required != null && !required.toString().contains('"' + key + '"')
                                    && !request.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) continue;
                            out.put(key, instance(props.getJSONObject(key), depth + 1, key));
                        }
                    }
                    return out;
                }
                case "array": {
                    JSONArray out = new JSONArray();
                    int n = depth <= 1 ? countHint(3) : Math.min(countHint(3), 3);
                    n = Math.max(n, schema.optInt("minItems", 1));
                    if (schema.has("maxItems")) n = Math.min(n, schema.getInt("maxItems"));
                    JSONObject items = schema.optJSONObject("items");
                    if (items == null) items = new JSONObject().put("type", "string");
                    for (int i = 0; i < n; i++) out.put(instance(items, depth + 1, name));
                    return out;
                }
                case "integer":
                    return Math.round(bounded(schema, number()));
                case "number":
                    return bounded(schema, number());
                case "boolean":
                    return nextBoolean++ % 2 == 0;
                case "null":
                    return JSONObject.NULL;
                default:
                    return string(schema, name);
            }
        }

        private static double bounded(JSONObject schema, double v) {
            if (schema.has("minimum")) v = Math.max(v, schema.optDouble("minimum"));
            if (schema.has("maximum")) v = Math.min(v, schema.optDouble("maximum"));
            return v;
        }

        private String string(JSONObject schema, String name) {
            String format = schema.optString("format", "");
            if (format.equals("date-time")) return dateTime(true);
            if (format.equals("date")) return dateTime(false);
            if (format.equals("time")) return dateTime(true).substring(11, 16);
            if (format.equals("uri") || format.equals("url")) {
                return "https://example.org/" + String.join("-", keywords(2));
            }
            String key = name.toLowerCase(Locale.ROOT);
            if (key.endsWith("code")) {
                String letters = phrase().replaceAll("[^\\p{L}]", "").toUpperCase(Locale.ROOT);
                return (letters + "XXX").substring(0, 3);
            }
            if (key.contains("name") || key.contains("city") || key.contains("country") || key.contains("destination")
                    || key.contains("place") || key.contains("title") || key.contains("airline")) {
                return phrase();
            }
            return sentence(name);
        }
    }
}
