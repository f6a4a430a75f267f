/* Stand-in for Firebase AI Logic, whose model no served package can run: a local model that answers from its own input (see FirebaseAI). */
package com.google.firebase.ai.type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Content {
    private final String role;
    private final List<Part> parts;

    public Content(String role, List<Part> parts) {
        this.role = role;
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
    }

    public String getRole() {
        return role;
    }

    public List<Part> getParts() {
        return parts;
    }

    public static class Builder {
        private String role = "user";
        private List<Part> parts = new ArrayList<>();

        public Builder setRole(String role) {
            this.role = role;
            return this;
        }

        public Builder setParts(List<Part> parts) {
            this.parts = new ArrayList<>(parts);
            return this;
        }

        public Builder addText(String text) {
            parts.add(new TextPart(text));
            return this;
        }

        public Builder addPart(Part part) {
            parts.add(part);
            return this;
        }

        public Content build() {
            return new Content(role, parts);
        }
    }
}
