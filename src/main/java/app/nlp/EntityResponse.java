package app.nlp;

import java.util.List;
import java.util.Map;

/** The answer of the Natural Language API's analyzeEntities, as Gson reads it. */
public class EntityResponse {
    public List<Entity> entities;
    public String languageCode;

    public static class Entity {
        public String name;
        public String type;
        public Map<String, String> metadata;
        public List<Mention> mentions;
    }

    public static class Mention {
        public TextSpan text;
        public String type;
    }

    public static class TextSpan {
        public String content;
        public int beginOffset;
    }
}
