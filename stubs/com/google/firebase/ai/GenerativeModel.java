/* Stand-in for Firebase AI Logic, whose model no served package can run: a local model that answers from its own input (see FirebaseAI). */
package com.google.firebase.ai;

import com.google.firebase.ai.type.Content;
import com.google.firebase.ai.type.GenerateContentResponse;
import com.google.firebase.ai.type.GenerationConfig;

import java.util.List;

public class GenerativeModel {
    private final String modelName;
    final GenerationConfig generationConfig;
    final Content systemInstruction;

    GenerativeModel(String modelName, GenerationConfig generationConfig, Content systemInstruction) {
        this.modelName = modelName;
        this.generationConfig = generationConfig;
        this.systemInstruction = systemInstruction;
    }

    public String getModelName() {
        return modelName;
    }

    /** The whole reply to the conversation so far (earlier turns, then the request). */
    public GenerateContentResponse answer(List<Content> history, Content... prompt) {
        String mime = generationConfig == null ? null : generationConfig.getResponseMimeType();
        return new GenerateContentResponse(LocalModel.reply(systemInstruction, history, prompt,
                "application/json".equals(mime)));
    }
}
