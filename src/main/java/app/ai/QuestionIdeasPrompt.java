/*
 * Asks the model for six question ideas about a destination and returns them as a list of lines.
 * The private constructor, reached only through QuestionIdeasBuilder, fills the question template
 * with the builder's city and country. It passes the model name, a plain-text output instruction,
 * 1F and "text/plain" on to AiRecommender. generate then runs AiRecommender.generateText and
 * splits the reply.
 */
package app.ai;

import java.util.Arrays;

import timber.log.Timber;

import java.util.List;

public class QuestionIdeasPrompt extends AiRecommender {
    public void generate(QuestionIdeasCallback callback) {
        super.generateText(new TextCallback(){
            @Override
            public void onSuccess(String completeGeneratedText) {
                // A reply wrapped as "<p>...</p>\n" is unwrapped only when both ends match;
                // "<p>Q1\nQ2</p>\n" leaves "Q1\nQ2".
                if (completeGeneratedText.startsWith("<p>") && completeGeneratedText.endsWith("</p>\n")) {
                    completeGeneratedText = completeGeneratedText.substring("<p>".length(),
                            completeGeneratedText.length()-"</p>\n".length());
                }

                Timber.d("completeGeneratedText: %s", completeGeneratedText);
                // One question per line. "Q1\nQ2\n" gives ["Q1", "Q2"] because split drops
                // trailing empty strings, while a blank line in the middle stays as an empty
                // entry. Arrays.asList gives a fixed-size list.
                callback.onSuccess(Arrays.asList(completeGeneratedText.split("\n")));
            }

            @Override
            public void onError(int error) {
                // The error code is passed on unchanged.
                callback.onError(error);
            }
        });
    }

    private QuestionIdeasPrompt(QuestionIdeasBuilder builder) {
        super(AiRecommender.fillPlaceholders("Assume you are a travel guide. Provide 6 question ideas of what can be asked about %CITY%, %COUNTRY%. Context is tourism and the aim of the questions is " +
                "to guide the user of what can be asked about the destination in preparation for a trip.", builder.getCity(), builder.getCountry()),
                "gemini-2.5-flash", "Output must be formatted in plain text, one question per line and no introduction text needed. Use emoticons where appropriate.",
                1F, "text/plain");
    }

    public interface QuestionIdeasCallback {
        void onSuccess(List<String> questions);
        void onError(int errorCode);
    }

    public static class QuestionIdeasBuilder {
        private String city, country;

        // getters
        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        // setters
        public QuestionIdeasBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public QuestionIdeasBuilder setCity(String city) {
            this.city = city;
            return this;
        }

        // builder
        public QuestionIdeasPrompt build() {
            return new QuestionIdeasPrompt(this);
        }
    }
}
