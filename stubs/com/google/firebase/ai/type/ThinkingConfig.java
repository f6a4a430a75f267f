/* Stand-in for Firebase AI Logic, whose model no served package can run: a local model that answers from its own input (see FirebaseAI). */
package com.google.firebase.ai.type;

public class ThinkingConfig {
    final Integer thinkingBudget;

    ThinkingConfig(Integer thinkingBudget) {
        this.thinkingBudget = thinkingBudget;
    }

    public static class Builder {
        private Integer thinkingBudget;

        public Builder setThinkingBudget(int thinkingBudget) {
            this.thinkingBudget = thinkingBudget;
            return this;
        }

        public ThinkingConfig build() {
            return new ThinkingConfig(thinkingBudget);
        }
    }
}
