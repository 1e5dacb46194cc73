package com.selnotra.notestore.aiEbooks.epub

/**
 * Front-matter / ornamental label strings for one book, in the book's language.
 *
 * Generic strings like "Contents", "Chapter 1" or "All rights reserved." are
 * not the author's words, so each supported language carries its own set.
 */
data class BookLabels(
    /** Table-of-contents label. */
    val contents: String,
    /** [String.format] template for a numbered chapter heading. Single %d. */
    val chapterFormat: String,
    /** Front-matter "Copyright" label. */
    val copyright: String,
    /** Front-matter "All rights reserved." sentence. */
    val allRightsReserved: String,
    /** Publisher credit line. */
    val publishedBy: String,
    /** "Dedication" label. */
    val dedication: String,
    /** "About the Author" label. */
    val aboutAuthor: String,
    /** "Cover" label. */
    val cover: String,
    /** "Title Page" label. */
    val titlePage: String,
    /** "Edition" label. */
    val edition: String,
    /** "This book was designed and published with …" colophon line. */
    val colophon: String,
    /** The full copyright-page rights paragraph. */
    val rights: String,
    /** "Begin Reading" label. */
    val beginReading: String,
    /** "Illustration" label. */
    val illustration: String,
    /** "The End" closer. */
    val bookEnd: String,
    /** "First edition, %s" line. Single %s. */
    val firstEdition: String,
    /** "Cover design: %s" credit line. Single %s. */
    val coverDesign: String,
    /** Name of the cover studio; the same for every language. */
    val coverStudio: String = "Inkstone Studio",
    /** AI-disclosure sentence. */
    val aiDisclosure: String,
    /** Front-matter notice for fiction. */
    val fictionDisclaimer: String,
    /** Front-matter advisory for non-fiction. */
    val nonFictionDisclaimer: String,
) {
    /**
     * Each set below is a shared val built once, so all books in one language share the same
     * object. Because BookLabels is a data class, a caller needing a small change can take copy()
     * with named arguments and leave the shared set untouched. Every set leaves coverStudio out,
     * so each takes the default from the constructor.
     */
    companion object {
        /**
         * The %d in chapterFormat and the %s in firstEdition and coverDesign must stay as single
         * placeholders in every language. String.format throws MissingFormatArgumentException when
         * a template asks for more arguments than it is given, while extra arguments are quietly
         * ignored. The formatted result for chapter 3 here is "Chapter 3".
         */
        val english = BookLabels(
            contents = "Contents",
            chapterFormat = "Chapter %d",
            copyright = "Copyright",
            allRightsReserved = "All rights reserved.",
            publishedBy = "Published by Inkstone — inkstone.example",
            dedication = "Dedication",
            aboutAuthor = "About the Author",
            cover = "Cover",
            titlePage = "Title Page",
            edition = "Edition",
            colophon = "This book was designed and published with Inkstone.",
            rights = "No part of this book may be reproduced, stored in a retrieval system or transmitted in any form or by any means without the prior written permission of the author, except for brief quotations in reviews.",
            beginReading = "Begin Reading",
            illustration = "Illustration",
            bookEnd = "The End",
            firstEdition = "First edition, %s",
            coverDesign = "Cover design: %s",
            aiDisclosure = "Portions of this book were created with AI assistance and reviewed by the author.",
            fictionDisclaimer = "This is a work of fiction. Names, characters, places and incidents are the products of the author’s imagination or are used fictitiously. Any resemblance to actual persons, living or dead, or to actual events is purely coincidental.",
            nonFictionDisclaimer = "This book is intended for general information only and is not a substitute for professional advice. While every effort has been made to ensure accuracy, the author and publisher accept no liability for any loss or harm arising from its use.",
        )

        /**
         * The Hindi text keeps the publisher name, the domain and "AI" in Latin letters within
         * Devanagari sentences. The publishedBy line moves to a "label: name" form but keeps the
         * same domain as the English set.
         */
        val hindi = BookLabels(
            contents = "विषय सूची",
            chapterFormat = "अध्याय %d",
            copyright = "कॉपीराइट",
            allRightsReserved = "सर्वाधिकार सुरक्षित।",
            publishedBy = "प्रकाशक: Inkstone — inkstone.example",
            dedication = "समर्पण",
            aboutAuthor = "लेखक के बारे में",
            cover = "आवरण",
            titlePage = "शीर्षक पृष्ठ",
            edition = "संस्करण",
            colophon = "यह पुस्तक Inkstone के साथ डिज़ाइन और प्रकाशित की गई है।",
            rights = "लेखक की पूर्व लिखित अनुमति के बिना इस पुस्तक के किसी भी भाग को किसी भी रूप में या किसी भी माध्यम से पुनः प्रस्तुत, संग्रहीत या प्रसारित नहीं किया जा सकता, समीक्षाओं में संक्षिप्त उद्धरणों को छोड़कर।",
            beginReading = "पढ़ना शुरू करें",
            illustration = "चित्र",
            bookEnd = "समाप्त",
            firstEdition = "प्रथम संस्करण, %s",
            coverDesign = "आवरण डिज़ाइन: %s",
            aiDisclosure = "इस पुस्तक के कुछ अंश AI की सहायता से तैयार किए गए हैं और लेखक द्वारा उनकी समीक्षा की गई है।",
            fictionDisclaimer = "यह एक काल्पनिक रचना है। नाम, पात्र, स्थान और घटनाएँ लेखक की कल्पना की उपज हैं या काल्पनिक रूप में प्रयुक्त हैं। किसी भी जीवित या मृत व्यक्ति अथवा वास्तविक घटना से कोई भी समानता मात्र संयोग है।",
            nonFictionDisclaimer = "यह पुस्तक केवल सामान्य जानकारी के लिए है और पेशेवर सलाह का विकल्प नहीं है। सटीकता का हर संभव प्रयास किया गया है, फिर भी इसके उपयोग से होने वाली किसी भी हानि के लिए लेखक और प्रकाशक उत्तरदायी नहीं हैं।",
        )

        /**
         * This is the only right-to-left set here. Its strings mix Arabic-script text with the
         * Latin words "Inkstone", "inkstone.example" and "AI", so the output has mixed-direction
         * runs that need right-to-left handling at the document level. The %s placeholders in
         * firstEdition and coverDesign follow an Arabic comma and a colon, and the chapter number
         * that %d inserts is written in Western digits.
         */
        val urdu = BookLabels(
            contents = "فہرست",
            chapterFormat = "باب %d",
            copyright = "کاپی رائٹ",
            allRightsReserved = "جملہ حقوق محفوظ ہیں۔",
            publishedBy = "ناشر: Inkstone — inkstone.example",
            dedication = "انتساب",
            aboutAuthor = "مصنف کے بارے میں",
            cover = "سرورق",
            titlePage = "عنوان کا صفحہ",
            edition = "ایڈیشن",
            colophon = "یہ کتاب Inkstone کے ساتھ ڈیزائن اور شائع کی گئی۔",
            rights = "مصنف کی پیشگی تحریری اجازت کے بغیر اس کتاب کا کوئی حصہ کسی بھی شکل میں نقل، محفوظ یا منتقل نہیں کیا جا سکتا، سوائے تبصروں میں مختصر اقتباسات کے۔",
            beginReading = "پڑھنا شروع کریں",
            illustration = "تصویر",
            bookEnd = "ختم شد",
            firstEdition = "پہلا ایڈیشن، %s",
            coverDesign = "سرورق ڈیزائن: %s",
            aiDisclosure = "اس کتاب کے کچھ حصے AI کی مدد سے تیار کیے گئے اور مصنف نے ان کا جائزہ لیا ہے۔",
            fictionDisclaimer = "یہ ایک افسانوی تخلیق ہے۔ نام، کردار، مقامات اور واقعات مصنف کے تخیل کی پیداوار ہیں یا افسانوی طور پر استعمال کیے گئے ہیں۔ کسی زندہ یا مردہ شخص یا حقیقی واقعے سے کوئی مشابہت محض اتفاق ہے۔",
            nonFictionDisclaimer = "یہ کتاب صرف عمومی معلومات کے لیے ہے اور پیشہ ورانہ مشورے کا متبادل نہیں۔ درستگی کی ہر ممکن کوشش کی گئی ہے، پھر بھی اس کے استعمال سے ہونے والے کسی نقصان کی ذمہ داری مصنف اور ناشر پر نہیں۔",
        )

        /**
         * As in the Hindi set, the Latin brand name and "AI" sit inside Bengali text, and "AI"
         * takes a hyphenated case ending ("AI-এর").
         */
        val bengali = BookLabels(
            contents = "সূচিপত্র",
            chapterFormat = "অধ্যায় %d",
            copyright = "কপিরাইট",
            allRightsReserved = "সর্বস্বত্ব সংরক্ষিত।",
            publishedBy = "প্রকাশক: Inkstone — inkstone.example",
            dedication = "উৎসর্গ",
            aboutAuthor = "লেখক পরিচিতি",
            cover = "প্রচ্ছদ",
            titlePage = "শিরোনাম পৃষ্ঠা",
            edition = "সংস্করণ",
            colophon = "এই বইটি Inkstone দিয়ে নকশা ও প্রকাশ করা হয়েছে।",
            rights = "লেখকের পূর্ব লিখিত অনুমতি ছাড়া এই বইয়ের কোনো অংশ কোনো রূপে পুনরুৎপাদন, সংরক্ষণ বা প্রেরণ করা যাবে না, পর্যালোচনায় সংক্ষিপ্ত উদ্ধৃতি ছাড়া।",
            beginReading = "পড়া শুরু করুন",
            illustration = "চিত্র",
            bookEnd = "সমাপ্ত",
            firstEdition = "প্রথম সংস্করণ, %s",
            coverDesign = "প্রচ্ছদ নকশা: %s",
            aiDisclosure = "এই বইয়ের কিছু অংশ AI-এর সহায়তায় তৈরি এবং লেখক দ্বারা পর্যালোচিত।",
            fictionDisclaimer = "এটি একটি কাল্পনিক রচনা। নাম, চরিত্র, স্থান ও ঘটনা লেখকের কল্পনাপ্রসূত বা কাল্পনিকভাবে ব্যবহৃত। জীবিত বা মৃত কোনো ব্যক্তি বা প্রকৃত ঘটনার সঙ্গে যেকোনো মিল নিছক কাকতালীয়।",
            nonFictionDisclaimer = "এই বইটি কেবল সাধারণ তথ্যের জন্য এবং পেশাদার পরামর্শের বিকল্প নয়। নির্ভুলতার সর্বাত্মক চেষ্টা করা হয়েছে, তবুও এর ব্যবহারে কোনো ক্ষতির জন্য লেখক ও প্রকাশক দায়ী নন।",
        )

        val german = BookLabels(
            contents = "Inhalt",
            chapterFormat = "Kapitel %d",
            copyright = "Copyright",
            allRightsReserved = "Alle Rechte vorbehalten.",
            publishedBy = "Verlegt bei Inkstone — inkstone.example",
            dedication = "Widmung",
            aboutAuthor = "Über den Autor",
            cover = "Cover",
            titlePage = "Titelseite",
            edition = "Auflage",
            colophon = "Dieses Buch wurde mit Inkstone gestaltet und veröffentlicht.",
            rights = "Kein Teil dieses Buches darf ohne vorherige schriftliche Genehmigung des Autors in irgendeiner Form vervielfältigt, gespeichert oder übertragen werden, ausgenommen kurze Zitate in Rezensionen.",
            beginReading = "Lesen beginnen",
            illustration = "Abbildung",
            bookEnd = "Ende",
            firstEdition = "Erste Auflage, %s",
            coverDesign = "Umschlaggestaltung: %s",
            aiDisclosure = "Teile dieses Buches wurden mit KI-Unterstützung erstellt und vom Autor geprüft.",
            fictionDisclaimer = "Dies ist ein fiktives Werk. Namen, Figuren, Orte und Ereignisse entspringen der Fantasie des Autors oder werden fiktiv verwendet. Jede Ähnlichkeit mit lebenden oder verstorbenen Personen oder tatsächlichen Ereignissen ist rein zufällig.",
            nonFictionDisclaimer = "Dieses Buch dient nur der allgemeinen Information und ersetzt keine fachliche Beratung. Trotz sorgfältiger Prüfung übernehmen Autor und Verlag keine Haftung für Schäden, die aus seiner Nutzung entstehen.",
        )

        /**
         * In coverDesign the colon has a space before it, following French punctuation, so the
         * formatted line reads "Conception de la couverture : X". The apostrophes here are the
         * typographic ’, while the Italian set uses the plain ASCII '.
         */
        val french = BookLabels(
            contents = "Table des matières",
            chapterFormat = "Chapitre %d",
            copyright = "Copyright",
            allRightsReserved = "Tous droits réservés.",
            publishedBy = "Publié par Inkstone — inkstone.example",
            dedication = "Dédicace",
            aboutAuthor = "À propos de l’auteur",
            cover = "Couverture",
            titlePage = "Page de titre",
            edition = "Édition",
            colophon = "Ce livre a été conçu et publié avec Inkstone.",
            rights = "Aucune partie de ce livre ne peut être reproduite, stockée ou transmise sous quelque forme que ce soit sans l’autorisation écrite préalable de l’auteur, sauf de courtes citations dans des critiques.",
            beginReading = "Commencer la lecture",
            illustration = "Illustration",
            bookEnd = "Fin",
            firstEdition = "Première édition, %s",
            coverDesign = "Conception de la couverture : %s",
            aiDisclosure = "Certaines parties de ce livre ont été créées avec l’aide de l’IA et relues par l’auteur.",
            fictionDisclaimer = "Ceci est une œuvre de fiction. Les noms, personnages, lieux et événements sont le fruit de l’imagination de l’auteur ou utilisés de manière fictive. Toute ressemblance avec des personnes réelles, vivantes ou décédées, ou des événements réels serait purement fortuite.",
            nonFictionDisclaimer = "Ce livre est fourni à titre d’information générale et ne remplace pas un avis professionnel. Malgré tout le soin apporté, l’auteur et l’éditeur déclinent toute responsabilité quant aux conséquences de son utilisation.",
        )

        val spanish = BookLabels(
            contents = "Índice",
            chapterFormat = "Capítulo %d",
            copyright = "Copyright",
            allRightsReserved = "Todos los derechos reservados.",
            publishedBy = "Publicado por Inkstone — inkstone.example",
            dedication = "Dedicatoria",
            aboutAuthor = "Sobre el autor",
            cover = "Portada",
            titlePage = "Portadilla",
            edition = "Edición",
            colophon = "Este libro fue diseñado y publicado con Inkstone.",
            rights = "Ninguna parte de este libro puede reproducirse, almacenarse ni transmitirse de ninguna forma sin el permiso previo por escrito del autor, salvo breves citas en reseñas.",
            beginReading = "Comenzar a leer",
            illustration = "Ilustración",
            bookEnd = "Fin",
            firstEdition = "Primera edición, %s",
            coverDesign = "Diseño de portada: %s",
            aiDisclosure = "Partes de este libro se crearon con ayuda de IA y fueron revisadas por el autor.",
            fictionDisclaimer = "Esta es una obra de ficción. Los nombres, personajes, lugares y sucesos son producto de la imaginación del autor o se usan de manera ficticia. Cualquier parecido con personas reales, vivas o muertas, o con hechos reales es pura coincidencia.",
            nonFictionDisclaimer = "Este libro tiene fines meramente informativos y no sustituye el asesoramiento profesional. Aunque se ha procurado la máxima exactitud, el autor y el editor no se responsabilizan de los daños derivados de su uso.",
        )

        val portuguese = BookLabels(
            contents = "Sumário",
            chapterFormat = "Capítulo %d",
            copyright = "Copyright",
            allRightsReserved = "Todos os direitos reservados.",
            publishedBy = "Publicado por Inkstone — inkstone.example",
            dedication = "Dedicatória",
            aboutAuthor = "Sobre o autor",
            cover = "Capa",
            titlePage = "Folha de rosto",
            edition = "Edição",
            colophon = "Este livro foi projetado e publicado com Inkstone.",
            rights = "Nenhuma parte deste livro pode ser reproduzida, armazenada ou transmitida de qualquer forma sem a permissão prévia por escrito do autor, exceto breves citações em resenhas.",
            beginReading = "Começar a ler",
            illustration = "Ilustração",
            bookEnd = "Fim",
            firstEdition = "Primeira edição, %s",
            coverDesign = "Design da capa: %s",
            aiDisclosure = "Partes deste livro foram criadas com assistência de IA e revisadas pelo autor.",
            fictionDisclaimer = "Esta é uma obra de ficção. Nomes, personagens, lugares e acontecimentos são produtos da imaginação do autor ou usados de forma fictícia. Qualquer semelhança com pessoas reais, vivas ou mortas, ou com fatos reais é mera coincidência.",
            nonFictionDisclaimer = "Este livro destina-se apenas a informação geral e não substitui aconselhamento profissional. Apesar de todo o cuidado, o autor e a editora não se responsabilizam por danos decorrentes do seu uso.",
        )

        val italian = BookLabels(
            contents = "Indice",
            chapterFormat = "Capitolo %d",
            copyright = "Copyright",
            allRightsReserved = "Tutti i diritti riservati.",
            publishedBy = "Pubblicato da Inkstone — inkstone.example",
            dedication = "Dedica",
            aboutAuthor = "Sull'autore",
            cover = "Copertina",
            titlePage = "Frontespizio",
            edition = "Edizione",
            colophon = "Questo libro è stato progettato e pubblicato con Inkstone.",
            rights = "Nessuna parte di questo libro può essere riprodotta, memorizzata o trasmessa in alcuna forma senza il previo permesso scritto dell'autore, ad eccezione di brevi citazioni nelle recensioni.",
            beginReading = "Inizia a leggere",
            illustration = "Illustrazione",
            bookEnd = "Fine",
            firstEdition = "Prima edizione, %s",
            coverDesign = "Progetto di copertina: %s",
            aiDisclosure = "Parti di questo libro sono state create con l'assistenza dell'IA e riviste dall'autore.",
            fictionDisclaimer = "Questa è un'opera di fiction. Nomi, personaggi, luoghi ed eventi sono frutto dell'immaginazione dell'autore o usati in modo fittizio. Qualsiasi somiglianza con persone reali, vive o morte, o con eventi reali è puramente casuale.",
            nonFictionDisclaimer = "Questo libro è solo a scopo informativo e non sostituisce una consulenza professionale. Pur avendo curato l'accuratezza, l'autore e l'editore non rispondono di danni derivanti dal suo uso.",
        )

        /**
         * chapterFormat places the number between two characters with spaces around it, so chapter
         * 3 becomes "第 3 章". This shows that the number need not come last in a template. The
         * firstEdition and coverDesign templates use a full-width comma and colon, with no space
         * before %s.
         */
        val chinese = BookLabels(
            contents = "目录",
            chapterFormat = "第 %d 章",
            copyright = "版权",
            allRightsReserved = "版权所有。",
            publishedBy = "由 Inkstone 出版 — inkstone.example",
            dedication = "献词",
            aboutAuthor = "关于作者",
            cover = "封面",
            titlePage = "扉页",
            edition = "版本",
            colophon = "本书由 Inkstone 设计并出版。",
            rights = "未经作者事先书面许可，不得以任何形式复制、存储或传播本书的任何部分，书评中的简短引用除外。",
            beginReading = "开始阅读",
            illustration = "插图",
            bookEnd = "全文完",
            firstEdition = "第一版，%s",
            coverDesign = "封面设计：%s",
            aiDisclosure = "本书部分内容由 AI 辅助生成，并经作者审阅。",
            fictionDisclaimer = "本书为虚构作品。书中的人名、角色、地点与事件均为作者虚构或虚构使用。如与现实人物或事件有任何相似之处，纯属巧合。",
            nonFictionDisclaimer = "本书仅供一般参考，不能替代专业建议。尽管已尽力确保准确，作者与出版方对因使用本书而产生的任何损失不承担责任。",
        )

        /** Whether the language code (optionally with a region suffix after '-')
         *  names a right-to-left language. */
        fun isRtlLanguage(languageCode: String?): Boolean {
            // The null check runs first, so a null code returns false before lowercase() or
            // substringBefore run. Lowercasing lets "UR" and "ur" match alike, and
            // substringBefore('-') keeps only the part before the first '-', so "ur-PK" is tested
            // as "ur". A code with no '-' is kept whole, and an empty string yields "", which is
            // not in the set and gives false.
            val lang = languageCode?.lowercase()?.substringBefore('-') ?: return false
            // Only these four primary subtags count as right-to-left, and any other code gives
            // false. Of the label sets above, only urdu is right-to-left, so the others can be
            // laid out left to right. A subtag with more than one part, such as "zh-Hant", is cut
            // at its first '-' like a region, and a code joined with '_' instead of '-' is not
            // split at all, so "ur_PK" returns false.
            return lang in setOf("ur", "ar", "fa", "he")
        }
    }
}
