/* Stand-in for Firebase AI Logic, whose model no served package can run: a local model that answers from its own input (see FirebaseAI). */
package com.google.firebase.ai.type;

public class GenerationConfig {
    private final Float temperature;
    private final Float topP;
    private final Integer maxOutputTokens;
    private final String responseMimeType;
    private final ThinkingConfig thinkingConfig;

    GenerationConfig(Builder b) {
        this.temperature = b.temperature;
        this.topP = b.topP;
        this.maxOutputTokens = b.maxOutputTokens;
        this.responseMimeType = b.responseMimeType;
        this.thinkingConfig = b.thinkingConfig;
    }

    public Float getTemperature() {
        return temperature;
    }

    public Integer getMaxOutputTokens() {
        return maxOutputTokens;
    }

    public String getResponseMimeType() {
        return responseMimeType;
    }

    public static class Builder {
        Float temperature;
        Float topP;
        Integer maxOutputTokens;
        String responseMimeType;
        ThinkingConfig thinkingConfig;

        public Builder setTemperature(Float temperature) {
            this.temperature = temperature;
            return this;
        }

        public Builder setTopP(Float topP) {
            this.topP = topP;
            return this;
        }

        public Builder setMaxOutputTokens(Integer maxOutputTokens) {
            this.maxOutputTokens = maxOutputTokens;
            return this;
        }

        public Builder setResponseMimeType(String responseMimeType) {
            this.responseMimeType = responseMimeType;
            return this;
        }

        public Builder setThinkingConfig(ThinkingConfig thinkingConfig) {
            this.thinkingConfig = thinkingConfig;
            return this;
        }

        public GenerationConfig build() {
            return new GenerationConfig(this);
        }
    }
}
