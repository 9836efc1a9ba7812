-- Source of src/main/assets/databases/athan.db (see README): the tables the Quran, Dua and Names screens read.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE quran (sura INTEGER, aya INTEGER, arabic TEXT, transliteration TEXT, french TEXT, english TEXT);
INSERT INTO quran VALUES
(112, 1, 'قُلْ هُوَ ٱللَّهُ أَحَدٌ', 'Qul huwa Allahu ahad', 'Dis : « Il est Allah, Unique.', 'Say, "He is Allah, [who is] One,'),
(112, 2, 'ٱللَّهُ ٱلصَّمَدُ', 'Allahu as-samad', 'Allah, Le Seul à être imploré pour ce que nous désirons.', 'Allah, the Eternal Refuge.'),
(112, 3, 'لَمْ يَلِدْ وَلَمْ يُولَدْ', 'Lam yalid wa lam yulad', 'Il n''a jamais engendré, n''a pas été engendré non plus.', 'He neither begets nor is born,'),
(112, 4, 'وَلَمْ يَكُن لَّهُۥ كُفُوًا أَحَدٌۢ', 'Wa lam yakun lahu kufuwan ahad', 'Et nul n''est égal à Lui. »', 'Nor is there to Him any equivalent."');

CREATE TABLE dua (title TEXT, arabic TEXT, translation TEXT);
INSERT INTO dua VALUES
('Before eating', 'بِسْمِ اللَّهِ', 'In the name of Allah.'),
('On waking up', 'الْحَمْدُ لِلَّهِ الَّذِي أَحْيَانَا بَعْدَ مَا أَمَاتَنَا وَإِلَيْهِ النُّشُورُ', 'Praise be to Allah who gave us life after He had caused us to die, and to Him is the resurrection.'),
('For good in both worlds', 'رَبَّنَا آتِنَا فِي الدُّنْيَا حَسَنَةً وَفِي الْآخِرَةِ حَسَنَةً وَقِنَا عَذَابَ النَّارِ', 'Our Lord, give us good in this world and good in the Hereafter, and protect us from the punishment of the Fire.');

CREATE TABLE names (arabic TEXT, transliteration TEXT, meaning TEXT);
INSERT INTO names VALUES
('الرَّحْمَٰنُ', 'Ar-Rahman', 'The Most Gracious'),
('الرَّحِيمُ', 'Ar-Rahim', 'The Most Merciful'),
('الْمَلِكُ', 'Al-Malik', 'The King'),
('الْقُدُّوسُ', 'Al-Quddus', 'The Most Holy'),
('السَّلَامُ', 'As-Salam', 'The Source of Peace');
