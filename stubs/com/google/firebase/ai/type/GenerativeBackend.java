/* Stand-in for Firebase AI Logic, whose model no served package can run: a local model that answers from its own input (see FirebaseAI). */
package com.google.firebase.ai.type;

public class GenerativeBackend {
    private final String name;

    private GenerativeBackend(String name) {
        this.name = name;
    }

    public static GenerativeBackend googleAI() {
        return new GenerativeBackend("googleAI");
    }

    public String getName() {
        return name;
    }
}
