/*
 * Stand-in for Firebase AI Logic (Gemini through Firebase), whose model no served package can run.
 * A local model that answers from its own input, never with a fixed reply: where the request asks
 * for JSON it returns an instance of the JSON schema the request carries (or, lacking one, an object
 * of the keys the request names), filled from the prompt's words and numbers; otherwise Markdown
 * made from the prompt (see LocalModel). Only the members the app calls.
 */
package com.google.firebase.ai;

import com.google.firebase.ai.type.Content;
import com.google.firebase.ai.type.GenerationConfig;
import com.google.firebase.ai.type.GenerativeBackend;
import com.google.firebase.ai.type.RequestOptions;

import java.util.List;

public class FirebaseAI {
    private final GenerativeBackend backend;

    private FirebaseAI(GenerativeBackend backend) {
        this.backend = backend;
    }

    public static FirebaseAI getInstance(GenerativeBackend backend) {
        return new FirebaseAI(backend);
    }

    /** Safety settings, tools and tool config are accepted and not used. */
    public GenerativeModel generativeModel(String modelName, GenerationConfig generationConfig,
                                           List<?> safetySettings, List<?> tools, Object toolConfig,
                                           Content systemInstruction, RequestOptions requestOptions) {
        return new GenerativeModel(modelName, generationConfig, systemInstruction);
    }
}
