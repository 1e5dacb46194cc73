package com.selnotra.notestore.ai;

import java.util.HashMap;

import unnamed.TextJoiner;
import unnamed.ToastHelper;

/**
 * Builds the prompt wording for a template, given the filled field values
 * keyed by field name.
 */
public final class TemplatePromptBuilder implements AiTemplates.PromptBuilder {
    public final byte mode;

    /** The mode selects which template's wording is built. */
    public TemplatePromptBuilder(byte mode) {
        this.mode = mode;
    }
    @Override
    public final String build(HashMap<String, String> values) {
        StringBuilder builder;
        // Any mode outside 0 to 18 falls through to the short story wording.
        switch (mode) {
            case 0:
            // Blog Post
                builder = new StringBuilder("Compose a well-crafted blog post in details about ");
                // The helper calls nest inside out: the innermost adds the first value and label,
                // each outer one adds the next label and value to the same builder.
                return builder.append((String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder, values.get("sub"), ", purpose: ", values, "genre"),
                        ", Target audience: ", values, "style")).toString();

            case 1:
            // Article
                builder = new StringBuilder("Compose a detailed article about ");
                return builder.append((String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder, values.get("sub"), ", purpose: ", values, "genre"),
                        ", Target audience: ", values, "style")).toString();

            case 2:
            // Christmas Wishes
                builder = new StringBuilder("Write a unique and personalized Christmas message to a ");
                return builder.append((String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder, values.get("relation"), " whose Name is ", values, "name"),
                        ", Gender: ", values, "gender"), " and aged: ", values, "age"), " and my name is: ", values,
                        "myname")).toString();

            case 3:
            // Occasion Wishes
                builder = new StringBuilder("Write a unique and personalized ");
                return builder.append((String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder, values.get("occasion"), " message to a ", values, "relation"),
                        " whose Name is ", values, "name"), ", Gender: ", values, "gender"), " and aged: ", values, "age"),
                        " and my name is: ", values, "myname")).toString();

            case 4:
            // Math Tool
                return "Act as a math teacher. calculate or solve this math problem - " + values.get("sub");

            case 5:
            // Science Tool
                return "Act as a science teacher. describe the science of the topic: - " + values.get("sub");
    
            case 6:
            // English Tool
                return "Act as a English teacher. answer the question or describe topic: - " + values.get("sub");
    
            case 7:
            // Coder Tool
                builder = new StringBuilder("Code with computer language: ");
                return builder.append((String) ToastHelper.appendAndGet(builder, values.get("genre"), ", with description: ", values,
                        "sub")).toString();

            case 8:
            // Dictionary
                return "Dictionary of the word : - " + values.get("sub");

            case 9:
            // Translator
                builder = new StringBuilder("Translate this : - ");
                // The final step appends the closing " language" and returns the whole text,
                // giving for example "Translate this : - hello to - French language".
                return TextJoiner.appendAndBuild(builder,
                        (String) ToastHelper.appendAndGet(builder, values.get("sub"), " to - ", values, "tar"),
                        " language");

            case 10:
            // Birthday Wishes
                builder = new StringBuilder("Write a unique and personalized birthday message to a ");
                return builder.append((String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder, values.get("relation"), " whose Name is ", values, "name"),
                        ", Gender: ", values, "gender"), " and aged: ", values, "age"), " and my name is: ", values,
                        "myname")).toString();

            case 11:
            // Tweet Post
                builder = new StringBuilder("Write a captivating tweet about :- ");
                return builder.append((String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder, values.get("sub"), ", tone: ", values, "genre"),
                        ". Target audience: ", values, "style")).toString();
    
            case 12:
            // Instagram Post
                builder = new StringBuilder("This Image is mine, so i grant you to Compose an eye-catching caption for Instagram about :- ");
                return builder.append((String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder, values.get("sub"), ", tone: ", values, "genre"),
                        ". Target audience: ", values, "style")).toString();
    
            case 13:
            // Facebook Post
                builder = new StringBuilder("This Image is mine, so i grant you to Compose an eye-catching detailed post & story with hashtags for Facebook about :- ");
                return builder.append((String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder, values.get("sub"), ", tone: ", values, "genre"),
                        ". Target audience: ", values, "style")).toString();
    
            case 14:
            // YouTube Post
                builder = new StringBuilder("Compose an eye-catching detailed youtube video title & description with hashtags about :- ");
                return builder.append((String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder, values.get("sub"), ", tone: ", values, "genre"),
                        ". Target audience: ", values, "style")).toString();
    
            case 15:
            // Resume Builder
                return "Compile a polished resume using provided information :" + values.get("sub");
    
            case 16:
            // Email Composer
                builder = new StringBuilder("Compose an email to ");
                return builder.append((String) ToastHelper.appendAndGet(builder, values.get("emailto"), " with the body :", values,
                        "sub")).toString();

            case 17:
            // Email Response
                builder = new StringBuilder("write a respond email to ");
                return builder.append((String) ToastHelper.appendAndGet(builder, values.get("emailto"), " with the body :", values,
                        "sub")).toString();

            case 18:
            // Tax Advice
                return "Provide tax advice based on or using provided information :" + values.get("sub");

            default:
            // Short Story
                builder = new StringBuilder("Compose a well-crafted short story about ");
                return builder.append((String) ToastHelper.appendAndGet(builder,
                        (String) ToastHelper.appendAndGet(builder, values.get("sub"), ", genre: ", values, "genre"),
                        ", with the writing style of: ", values, "style")).toString();
            
        }
    }
}
