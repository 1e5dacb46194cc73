package com.selnotra.notestore.ai;

import com.selnotra.notestore.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Static catalogue of AI writing templates grouped into sections. Each template pairs its input
 * fields with a prompt builder chosen by a byte code.
 */
final class AiTemplates {

    static final class Field {
        public final String name;
        // input type code
        public final byte ft;
        public final int labelId;
        /**
         * Null for free-input fields. Otherwise it holds string resource ids, and may also hold
         * literal String entries.
         */
        public final Object[] options;
        /**
         * Set only for the "myname" field in profileFields.
         */
        public final boolean personal;

        /**
         * ft is narrowed to a byte, so only codes that fit in a byte keep their value. The shown
         * codes are 0 to 3.
         */
        public Field(String name, int ft, int labelId, Object[] options, boolean personal) {
            this.name = name;
            this.ft = (byte) ft;
            this.labelId = labelId;
            this.options = options;
            this.personal = personal;
        }
    }

    static final class Section {
        public final int titleId;
        public final int subtitleId;
        public final List<Template> templates;

        /**
         * Arrays.asList wraps the varargs array as a fixed-size list, so templates cannot be added
         * or removed later.
         */
        public Section(int titleId, int subtitleId, Template... ar) {
            this.titleId = titleId;
            this.subtitleId = subtitleId;
            this.templates = Arrays.asList(ar);
        }
    }

    static final class Template {
        public final String emoji;
        public final int titleId;
        public final int hintId;
        public final List<Field> fields;
        public final PromptBuilder promptBuilder;

        public Template(String emoji, int titleId, int hintId, List<Field> fields, PromptBuilder promptBuilder) {
            this.emoji = emoji;
            this.titleId = titleId;
            this.hintId = hintId;
            this.fields = fields;
            this.promptBuilder = promptBuilder;
        }
    }

    /**
     * Receives the collected answers keyed by Field.name, such as "sub", "genre" and "relation".
     */
    interface PromptBuilder {
        String build(HashMap<String, String> vals);
    }

    // Data sources
    public static final Object[] relationOptions = {R.string.ai_rel_myself, R.string.ai_rel_friend, R.string.ai_rel_partner,
            R.string.ai_rel_colleague, R.string.ai_rel_family, R.string.ai_rel_child};
    public static final Object[] genderOptions = {R.string.ai_gender_male, R.string.ai_gender_female};
    public static final Object[] genreOptions = {R.string.ai_genre_fiction, R.string.ai_genre_mystery, R.string.ai_genre_scifi,
            R.string.ai_genre_romance, R.string.ai_genre_biography, R.string.ai_genre_history};
    public static final Object[] styleOptions = {R.string.ai_style_story, R.string.ai_style_casual, R.string.ai_style_educational,
            R.string.ai_style_adventure, R.string.ai_style_mystics, R.string.ai_style_detailed, R.string.ai_style_humor};
    public static final Object[] altGenreOptions = {R.string.ai_agenre_tech, R.string.ai_agenre_lifestyle, R.string.ai_agenre_knowledge,
            R.string.ai_agenre_fiction, R.string.ai_agenre_biography};
    /**
     * The last entry reuses ai_style_humor from styleOptions, not an ai_astyle_ string.
     */
    public static final Object[] altStyleOptions = {R.string.ai_astyle_story, R.string.ai_astyle_casual, R.string.ai_astyle_educational,
            R.string.ai_astyle_adventure, R.string.ai_astyle_mystics, R.string.ai_astyle_detailed, R.string.ai_style_humor};

    /**
     * Option fields always use type code 3 and are never marked personal. opts may mix string
     * resource ids with literal strings, as one coding option does.
     */
    public static Field optionField(String name, int labelId, Object... opts) {
        return new Field(name, 3, labelId, opts, false);
    }

    /**
     * Builds the person-profile inputs. With occasion set, an "occasion" text field goes right
     * after "name", giving six fields instead of five. Each call makes fresh Field objects.
     */
    public static List<Field> profileFields(boolean occasion) {
        Field rel = optionField("relation", R.string.ai_relationship, relationOptions);
        Field name = new Field("name", 0, R.string.ai_name, null, false);
        Field myname = new Field("myname", 0, R.string.ai_yourname, null, true);
        Field gender = optionField("gender", R.string.ai_gender_label, genderOptions);
        Field age = new Field("age", 2, R.string.ai_age, null, false);
        if (occasion) {
            return Arrays.asList(rel, name, new Field("occasion", 0, R.string.ai_occasion, null, false), myname, gender, age);
        }
        return Arrays.asList(rel, name, myname, gender, age);
    }

    /**
     * Every template's main subject uses the key "sub" with type code 1, so prompt builders can
     * read vals.get("sub") whatever the label.
     */
    public static Field subField(int labelId) {
        return new Field("sub", 1, labelId, null, false);
    }

    /**
     * Fields are keyed "sub", "genre" and "style". Only the topic label changes between the social
     * templates that share this list.
     */
    public static List<Field> genreAndStyleFields(int topicLabelId) {
        return Arrays.asList(
                subField(R.string.ai_bookname),
                optionField("genre", topicLabelId, altGenreOptions),
                optionField("style", R.string.ai_book_style, altStyleOptions));
    }

    /**
     * The section and template order here is the display order. Codes passed to
     * TemplatePromptBuilder are not in list order: birthday uses 10, and the writing and blog
     * templates use 0 and 1. Keep each template's code unchanged when reordering. Several
     * templates share hint ids and field lists.
     */
    public static final List<Section> sections = Arrays.asList(
            new Section(R.string.ai_cat_celebration, R.string.ai_cat_celebration_desc,
                    new Template("🎂", R.string.ai_t_birthday, R.string.ai_cat_celebration_desc, profileFields(false),
                            new TemplatePromptBuilder((byte) 10)),
                    new Template("🎄", R.string.ai_t_christmas, R.string.ai_cat_celebration_desc, profileFields(false),
                            new TemplatePromptBuilder((byte) 2)),
                    new Template("🎉", R.string.ai_t_celebration, R.string.ai_cat_celebration_desc, profileFields(true),
                            new TemplatePromptBuilder((byte) 3))),
            new Section(R.string.ai_cat_academic, R.string.ai_cat_academic_desc,
                    new Template("➗", R.string.inte_maths, R.string.ai_h_maths, Arrays.asList(subField(R.string.ai_syllabus_area)),
                            new TemplatePromptBuilder((byte) 4)),
                    new Template("🔬", R.string.ai_t_science, R.string.ai_h_science, Arrays.asList(subField(R.string.ai_science_topic)),
                            new TemplatePromptBuilder((byte) 5)),
                    new Template("📘", R.string.ai_t_general_notes, R.string.ai_h_general_notes, Arrays.asList(subField(R.string.ai_notes_topic)),
                            new TemplatePromptBuilder((byte) 6)),
                    new Template("💻", R.string.ai_t_coding, R.string.ai_h_coding,
                            Arrays.asList(subField(R.string.ai_code_security),
                                    optionField("genre", R.string.ai_arch_type, R.string.ai_code_lang_python, R.string.ai_code_lang_java, R.string.ai_code_lang_javascript, R.string.ai_code_lang_c, R.string.ai_code_lang_cpp, R.string.ai_code_lang_csharp, R.string.ai_code_lang_typescript, R.string.ai_code_lang_go, R.string.ai_code_lang_kotlin, "PHP", R.string.ai_code_lang_ruby, R.string.ai_code_lang_swift, R.string.ai_code_lang_rust, R.string.ai_code_lang_sql, R.string.ai_code_lang_dart)),
                            new TemplatePromptBuilder((byte) 7)),
                    new Template("📖", R.string.ai_t_literature, R.string.ai_h_literature, Arrays.asList(subField(R.string.ai_literature_topic)),
                            new TemplatePromptBuilder((byte) 8)),
                    new Template("🌐", R.string.ai_t_english, R.string.ai_h_english,
                            Arrays.asList(subField(R.string.ai_eng_topic), new Field("tar", 0, R.string.ai_eng_target, null, false)),
                            new TemplatePromptBuilder((byte) 9))),
            new Section(R.string.ai_cat_social, R.string.ai_cat_social_desc,
                    new Template("𝕏", R.string.ai_t_thread, R.string.ai_h_threads, genreAndStyleFields(R.string.ai_thread_topic),
                            new TemplatePromptBuilder((byte) 11)),
                    new Template("📸", R.string.ai_t_caption, R.string.ai_h_captions, genreAndStyleFields(R.string.ai_caption_topic),
                            new TemplatePromptBuilder((byte) 12)),
                    new Template("👍", R.string.ai_t_ice_breaker, R.string.ai_h_captions, genreAndStyleFields(R.string.ai_caption_topic),
                            new TemplatePromptBuilder((byte) 13)),
                    new Template("▶️", R.string.ai_t_youtube, R.string.ai_h_captions, genreAndStyleFields(R.string.ai_caption_topic),
                            new TemplatePromptBuilder((byte) 14))),
            new Section(R.string.ai_cat_business, R.string.ai_cat_business_desc,
                    new Template("📄", R.string.ai_t_article, R.string.ai_h_articles, Arrays.asList(subField(R.string.ai_article_topic)),
                            new TemplatePromptBuilder((byte) 15)),
                    new Template("✉️", R.string.ai_t_email, R.string.ai_h_emails,
                            Arrays.asList(new Field("emailto", 0, R.string.inte_email, null, false), subField(R.string.inte_textOption)),
                            new TemplatePromptBuilder((byte) 16)),
                    new Template("↩️", R.string.ai_t_reply, R.string.ai_h_emails,
                            Arrays.asList(new Field("emailto", 0, R.string.inte_email, null, false), subField(R.string.inte_textOption)),
                            new TemplatePromptBuilder((byte) 17)),
                    new Template("🧾", R.string.ai_t_product, R.string.ai_h_product, Arrays.asList(subField(R.string.inte_productName)),
                            new TemplatePromptBuilder((byte) 18))),
            new Section(R.string.ai_cat_creative, R.string.ai_cat_creative_desc,
                    new Template("📚", R.string.ai_t_story, R.string.ai_h_story,
                            Arrays.asList(subField(R.string.ai_idea),
                                    optionField("genre", R.string.ai_genre, R.string.ai_story_genre_fantasy, R.string.ai_story_genre_mystery, R.string.ai_genre_comedy, R.string.ai_story_genre_science_fiction, R.string.ai_story_genre_romance, R.string.ai_genre_horror, R.string.ai_story_genre_drama, R.string.ai_story_genre_historical, R.string.ai_story_genre_thriller, R.string.ai_story_genre_adventure),
                                    optionField("style", R.string.ai_writing_style, R.string.ai_style_formal, R.string.ai_style_casual, R.string.ai_style_descriptive, R.string.ai_style_poetic, R.string.ai_style_humorous, R.string.ai_style_dramatic, R.string.ai_style_minimalist, R.string.ai_style_conversational, R.string.ai_style_persuasive, R.string.ai_style_narrative)),
                            new TemplatePromptBuilder((byte) 19)),
                    new Template("✍️", R.string.ai_t_writing, R.string.ai_h_writing,
                            Arrays.asList(subField(R.string.ai_writing_topic), optionField("genre", R.string.ai_book_genre, genreOptions),
                                    optionField("style", R.string.ai_book_style, styleOptions)),
                            new TemplatePromptBuilder((byte) 0)),
                    new Template("📰", R.string.ai_t_blog, R.string.ai_h_blog,
                            Arrays.asList(subField(R.string.ai_blogitem), optionField("genre", R.string.ai_book_genre, genreOptions),
                                    optionField("style", R.string.ai_book_style, styleOptions)),
                            new TemplatePromptBuilder((byte) 1)))
    );
}
